/*
 * Lists the teams the logged-in member belongs to. One request sent in onCreate with the member id
 * from UrlCommon.userDto fills lists through callback, which then builds the adapter; a row tap
 * opens TeamInfoActivity with that team's id. Replies that fail or carry no list change nothing on
 * screen.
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
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.JoinedTeamInfo;
import com.norralio.team.TeamInfoActivity;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/*我加入的团队*/
public class JoinedTeamActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.list)
    ListView list;
    private HttpCallBack httpCallBack;

    private List<JoinedTeamInfo> lists;
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);

        titleText.setText("我加入的团队");

        httpCallBack = new HttpCallBack();
        httpCallBack.onCallBack(this);
        RequestParams ps = new RequestParams();
        // UrlCommon.userDto has to hold the logged-in member before this screen opens, since its
        // id is read directly.
        ps.put("mid", UrlCommon.userDto.getId());
        httpCallBack.httpBack("http://volunteer.example/member/findMyTeam", ps, 1, new TypeToken<BaseInfo<List<JoinedTeamInfo>>>() {
        }.getType());

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JoinedTeamActivity.this, TeamInfoActivity.class);
                // getId's value is passed unchanged, so the extra's type follows the declared type
                // of JoinedTeamInfo's id.
                intent.putExtra("id", lists.get(position).getId());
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
        BaseInfo<List<JoinedTeamInfo>> baseInfo = (BaseInfo<List<JoinedTeamInfo>>) obj;
        // lists is replaced only together with a new adapter over it, so the click handler always
        // indexes the data that is displayed.
        if (baseInfo.isSuccess() && baseInfo.getObj() != null) {
            lists = baseInfo.getObj();
            showLists();
        }
    }

    private void showLists() {
        adapter = new CommonAdapter<JoinedTeamInfo>(JoinedTeamActivity.this, R.layout.team_item, lists) {
            @Override
            protected void convert(ViewHolder holder, JoinedTeamInfo item, int position) {
                ImageView head = holder.getView(R.id.head);
                // Missing or whitespace-only headpic values show the logo; otherwise the URL is
                // loaded as given, with the logo as placeholder.
                if (item.getHeadpic() != null && !item.getHeadpic().trim().equals("")) {
                    Picasso.with(JoinedTeamActivity.this).load(item.getHeadpic()).placeholder(R.mipmap.logo).into(head);
                } else {
                    head.setImageResource(R.mipmap.logo);
                }
                holder.setText(R.id.name, item.getTuantiname());
                // The shared team_item layout's info slot holds the join time here, where
                // TeamActivity shows the volunteer count.
                holder.setText(R.id.info, "加入时间：" + item.getJoinTime());
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    public void callbackFailure(String message, int type) {

    }
}
