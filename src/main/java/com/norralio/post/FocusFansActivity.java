/*
 * Lists the users the signed-in user follows when the type extra is 1, and the user's fans
 * otherwise, with pull-to-refresh and load-more on the list. onCreate registers this activity with
 * HttpCallBack once, reads type, sets the title and listeners, then loads. Each load posts userId
 * to one of two endpoints with request id FANS. Refresh sets page to 1 and load-more raises it.
 * callbackFailure shows the error and, for a page beyond the first, lowers page again.
 */
package com.norralio.post;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.PersonalInfo;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注我的粉丝
 */
public class FocusFansActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.fans_list)
    ListView fansList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int userId;
    private CommonAdapter adapter;
    private int scrollPos;
    private HttpCallBack httpCallBack;
    private int num;
    private boolean isFirst = true;
    private int page = 1;
    private int rows = 15;
    /**
     * Request id passed with both list requests.
     */
    private final int FANS = 2;
    private List<PersonalInfo> personalInfos = new ArrayList<>();
    private List<PersonalInfo> new_personalInfos = new ArrayList<>();
    private final int CANCELATTENTION = 1;
    private final int ATTENTION = 3;
    // 1我的关注 其他为我的粉丝
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_fans);
        ButterKnife.bind(this);
        httpCallBack = new HttpCallBack();
        // The receiver is set once, before any request, so every later load reports back to this
        // activity.
        httpCallBack.onCallBack(this);
        // Defaults to 0 when the extra is missing, which selects the fans list and title.
        type = getIntent().getIntExtra("type", 0);
        initView();
        loadFocusFans();
    }

    /**
     * type picks the endpoint: 1 asks for followed users, any other value for fans; both replies
     * are typed as BaseInfo<List<PersonalInfo>>.
     */
    private void loadFocusFans() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", UrlCommon.userDto.getId());
        if (type == 1) {
            httpCallBack.httpBack("http://volunteer.example/mgr/myFollowedUserList", requestParams, FANS, new TypeToken<BaseInfo<List<PersonalInfo>>>() {
            }.getType());
        } else {
            httpCallBack.httpBack("http://volunteer.example/mgr/myFansUserList", requestParams, FANS, new TypeToken<BaseInfo<List<PersonalInfo>>>() {
            }.getType());
        }
    }

    private void initView() {
        if (type == 1) {
            titleText.setText("我的关注");
        } else {
            titleText.setText("我的粉丝");
        }
        // state_height is inherited; the top bar is moved down by that amount.
        SysUtil.setMargin(top, 0, state_height, 0, 0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isFirst = false;
                page = 1;
                loadFocusFans();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more continues only when new_personalInfos holds exactly rows, 15, entries;
                // otherwise it only closes the indicator.
                if (new_personalInfos.size() == rows) {
                    isFirst = false;
                    page++;
                    loadFocusFans();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void callback(Object obj, int id) {
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        // The back image closes the screen without setting a result.
        finish();
    }

    @Override
    public void callbackFailure(String errorMsg, int id) {
        UrlCommon.Toast(this, errorMsg);
        // A failed refresh only stops its indicator; a failed load-more also takes back the page++
        // from onLoadmore, so the counter again names the last page that succeeded or the one to
        // retry.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            page--;
            refreshLayout.finishLoadmore();
        }
    }
}
