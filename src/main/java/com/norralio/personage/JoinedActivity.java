/*
 * Lists the activities the logged-in member has joined. onCreate sends one request with the member
 * id from UrlCommon.userDto, and callback stores the returned list and builds an adapter over it.
 * A row tap opens RecruitInfoActivity with that activity's id and juli, and each row's push_card
 * button opens PushCardActivity with the same id.
 */
package com.norralio.personage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.activityrecruit.RecruitInfoActivity;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.JoinedActivityInfo;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/*我参加的活动*/
public class JoinedActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.list)
    ListView list;
    private HttpCallBack httpCallBack;

    /**
     * Set only by callback; the item click handler indexes it by position, and the list has no
     * rows before it is set, so no tap can reach it while null.
     */
    private List<JoinedActivityInfo> lists;
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);

        titleText.setText("我参加的活动");

        httpCallBack = new HttpCallBack();
        httpCallBack.onCallBack(this);
        RequestParams ps = new RequestParams();
        // UrlCommon.userDto has to hold the logged-in member before this screen opens, since its
        // id is read directly.
        ps.put("mid", UrlCommon.userDto.getId());
        httpCallBack.httpBack("http://volunteer.example/member/findMyActive", ps, 1, new TypeToken<BaseInfo<List<JoinedActivityInfo>>>() {
        }.getType());

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JoinedActivity.this, RecruitInfoActivity.class);
                // longValue unboxes the id so RecruitInfoActivity receives a primitive long extra.
                intent.putExtra("id", lists.get(position).getId().longValue());
                intent.putExtra("juli", lists.get(position).getJuli());
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void callback(Object obj, int type) {
        BaseInfo<List<JoinedActivityInfo>> baseInfo = (BaseInfo<List<JoinedActivityInfo>>) obj;
        // Only a successful reply with a non-null list replaces lists; anything else leaves the
        // screen as it was.
        if (baseInfo.isSuccess() && baseInfo.getObj() != null) {
            lists = baseInfo.getObj();
            showLists();
        }
    }

    private void showLists() {
        adapter = new CommonAdapter<JoinedActivityInfo>(JoinedActivity.this, R.layout.joined_item, lists) {
            @Override
            protected void convert(ViewHolder holder, final JoinedActivityInfo item, int position) {
                ImageView pic = holder.getView(R.id.pic);
                // Blank or whitespace-only paths fall back to head_back, which is also the
                // placeholder while a real image loads; a non-blank path is appended to the server
                // base.
                if (item.getImgPath() != null && !item.getImgPath().trim().equals("")) {
                    Picasso.with(JoinedActivity.this).load("http://volunteer.example/" + item.getImgPath()).placeholder(R.drawable.head_back).into(pic);
                } else {
                    pic.setImageResource(R.drawable.head_back);
                }
                holder.setText(R.id.name, item.getName());
                // Shows progress as joined over wanted, so 3 joined of 10 reads 已招人数：3/10.
                holder.setText(R.id.num, "已招人数：" + item.getJoinNums() + "/" + item.getPeople());
                // 打卡记录
                holder.setOnClickListener(R.id.push_card, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JoinedActivity.this, PushCardActivity.class);
                        intent.putExtra("id", item.getId().longValue());
                        startActivity(intent);
                    }
                });
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    public void callbackFailure(String message, int type) {

    }
}
