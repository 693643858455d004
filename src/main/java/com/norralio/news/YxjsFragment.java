/*
 * Lists lecturers for the course type chosen in YzdjtActivity as a paged grid with pull-to-refresh
 * and load-more. Every load goes through loadYxjs with the current courseType, page and rows. The
 * reply reaches callback, and showYxjss either replaces the list on page 1 or appends to it, then
 * rebuilds the adapter and restores the scroll position. The fragment registers with
 * YzdjtActivity, so a new course choice restarts at page 1. A tapped lecturer is passed as JSON to
 * TeacherInfoActivity.
 */
package com.norralio.news;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.YxjsInfo;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.view.RoundImageView;
import com.norralio.view.XFlowLayout;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class YxjsFragment extends Fragment implements HttpCallBack.CallBack, YzdjtActivity.CheckedCallBack2 {
    @Bind(R.id.yxjs_list)
    GridView yxjsList;
    View view;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HttpCallBack httpCallBack;

    /**
     * yxjss holds every lecturer shown so far and backs the adapter. new_yxjss holds only the last
     * page received and decides whether load-more may ask for another.
     */
    private List<YxjsInfo> yxjss = new ArrayList<YxjsInfo>();
    private List<YxjsInfo> new_yxjss = new ArrayList<YxjsInfo>();
    private CommonAdapter adapter;

    //用于判断获取的几页的数据
    private int page = 1;
    private final int YXJS = 1;
    /**
     * Page size. A page with exactly this many entries is taken to mean that more may follow.
     */
    private int rows = 5;
    public int w_screen;
    public int h_screen;
    private boolean isFirst = true;
    /**
     * Grid position to restore after the adapter is replaced.
     */
    private int scrollPos;
    private int courseType;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yxjs_fragment, null);
        ButterKnife.bind(this, view);
        httpCallBack = new HttpCallBack();

        // Reads the current choice from YzdjtActivity's static fields and registers for later
        // changes, so that activity must already have been created.
        YzdjtActivity.mActivity.onCheckedCallBack2(this);
        courseType = YzdjtActivity.checkId;

        initView();
        loadYxjs();

        return view;
    }

    //获取优秀讲师
    private void loadYxjs() {

        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();

        //讲师科目类型编号
        params.put("courseType", courseType);
        //页数
        params.put("page", page);
        //每页显示多少条数据
        params.put("rows", rows);

        httpCallBack.httpBack("http://volunteer.example/lecturer/lecturerDataGrid", params, YXJS, new TypeToken<BaseInfo<List<YxjsInfo>>>() {
        }.getType());
    }

    private void initView() {
        DisplayMetrics metric = getResources().getDisplayMetrics();
        w_screen = metric.widthPixels;
        h_screen = metric.heightPixels;


        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Asks for the next page only when the last one was full. With rows 5, a page of 5
                // entries leads to page 2, while a page of 3 ends loading. Before any reply
                // new_yxjss is empty, so load-more just stops.
                if (new_yxjss.size() == rows) {
                    isFirst = false;
                    page++;
                    scrollPos = yxjsList.getFirstVisiblePosition();
                    loadYxjs();
                } else {

                    refreshLayout.finishLoadmore();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isFirst = false;
                // Refresh resets to page 1 and the top of the grid. showYxjss then clears the old
                // list.
                page = 1;
                scrollPos = 0;
                loadYxjs();
            }
        });

        yxjsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TeacherInfoActivity.class);
                // position indexes yxjss, the same list the adapter shows. The whole entry is sent
                // as JSON under the extra js.
                intent.putExtra("js", HttpCallBack.gson.toJson(yxjss.get(position)));
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the views, which is why callback and callbackFailure check getView
        // first.
        ButterKnife.unbind(this);

    }

    @Override
    public void callback(Object object, int requestId) {
        // The reply may come after onDestroyView unbound the views.
        if (getView() == null) return;
        switch (requestId) {

            case YXJS:
                BaseInfo<List<YxjsInfo>> baseInfo = (BaseInfo<List<YxjsInfo>>) object;
                if (baseInfo.isSuccess()) {
                    new_yxjss = baseInfo.getObj();
                    showYxjss();
                } else {
                    // An unsuccessful reply goes through the failure path, so the indicator is
                    // stopped and a load-more page is rolled back.
                    callbackFailure(baseInfo.getMsg(), requestId);
                }
                break;
        }
    }

    @Override
    public void callbackFailure(String msg, int requestId) {
        // The reply may come after onDestroyView unbound the views.
        if (getView() == null) return;
        // Ends the indicator and takes back the page a failed load-more advanced.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            page--;
            refreshLayout.finishLoadmore();
        }
    }


    private void showYxjss() {

        // A null page is treated as empty, which also stops further load-more.
        if (new_yxjss == null) {

            new_yxjss = new ArrayList<YxjsInfo>();
        }


        if (page == 1) {

            refreshLayout.finishRefresh();

            // Page 1 replaces the list, so a refresh or a course change does not keep earlier
            // entries.
            yxjss.clear();
            showYxjssList();

        } else {
            refreshLayout.finishLoadmore();

            showYxjssList();

        }

    }

    private void showYxjssList() {


        for (int i = 0; i < new_yxjss.size(); i++) {

            yxjss.add(new_yxjss.get(i));
        }


        // The adapter is rebuilt over the whole list on every load, which moves the grid back to
        // its start. The setSelection below then restores the position.
        adapter = new CommonAdapter<YxjsInfo>(getActivity(), R.layout.yxjs_item, yxjss) {
            @Override
            protected void convert(ViewHolder holder, YxjsInfo item, int position) {

                RoundImageView headPic = holder.getView(R.id.head_pic);
                // A blank or missing head picture uses the default avatar. Any other value is a
                // path appended to the server address, and the image is cropped to an 80dp square
                // converted to pixels.
                if (item.getHeadpic() != null && !item.getHeadpic().trim().equals("")) {

                    Picasso.with(getActivity()).load("http://volunteer.example/" + item.getHeadpic())
                            .placeholder(R.drawable.the_default_avatar)
                            .resize(DensityUtil.dip2px(getActivity(), 80), DensityUtil.dip2px(getActivity(), 80))
                            .centerCrop().into(headPic);
                } else {
                    headPic.setImageResource(R.drawable.the_default_avatar);
                }

                holder.setText(R.id.name, item.getName());
                holder.setText(R.id.postion, item.getGraduatedSchool());

                //动态设置标签
                XFlowLayout flowLayout = holder.getView(R.id.good_at);
                // Grid cells are recycled, so tags from the lecturer shown before are removed
                // before this one's are added.
                flowLayout.removeAllViews();

                // Tags come from a comma-separated course type name; a null name gives no tags, and
                // an empty one still yields one empty tag.
                String[] signs = item.getCourseTypeName() == null ? new String[0] : item.getCourseTypeName().split(",");

                for (int i = 0; i != signs.length; i++) {


                    TextView mDesc = new TextView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // These margins are in pixels, not dp.
                    params.setMargins(5, 5, 5, 5);
                    mDesc.setLayoutParams(params);
                    mDesc.setTextColor(getResources().getColor(R.color.orange));
                    mDesc.setTextSize(15);
                    mDesc.setText(signs[i]);
                    Drawable leftDrawable = getResources().getDrawable(R.drawable.the_label);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first.
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                    mDesc.setCompoundDrawables(leftDrawable, null, null, null);

                    flowLayout.addView(mDesc);
                }

            }
        };

        yxjsList.setAdapter(adapter);

        // On page 1 scrollPos is always 0, so the grid shows the top. After load-more, the grid
        // lands one item past the first visible item recorded before the request.
        if (page == 1) {

            yxjsList.setSelection(scrollPos);
        } else {

            yxjsList.setSelection(scrollPos + 1);
        }

    }

    @Override
    public void backCheckedId2(int checkId) {
        // A new course type restarts from page 1 at the top of the grid, filtered by the new type.
        scrollPos = 0;
        isFirst = false;
        page = 1;

        courseType = checkId;
        loadYxjs();

    }
}
