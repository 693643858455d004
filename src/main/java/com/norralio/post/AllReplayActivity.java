/*
 * Shows the replies under one comment and lets the user add one. The reply list arrives as JSON in
 * the "list" extra, and "id" names the parent comment. Sending a reply posts a TopicCommentDTO
 * built on the device; only when the server reports success is that same object appended and the
 * adapter notified. Leaving by the back image or the back key returns the whole list as JSON under
 * "replaylist" with RESULT_OK, so the caller receives any replies added here.
 */
package com.norralio.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.norralio.info.TopicCommentDTO;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 全部回复
 */
public class AllReplayActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.title_bac)
    ImageView titleBac;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.commit)
    TextView commit;
    @Bind(R.id.edit)
    EditText edit;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.replays_list)
    ListView replaysList;
    @Bind(R.id.relat)
    RelativeLayout relat;
    /**
     * Replies shown by the adapter: parsed from the incoming extra, grown by each successful post,
     * and sent back on exit.
     */
    private List<TopicCommentDTO> topicCommentDTOS;
    private CommonAdapter adapter;
    /**
     * Id of the parent comment, sent as topicCommentId on each new reply.
     */
    private String id;
    private HttpCallBack httpCallBack;
    /**
     * Request id that routes the post's reply to the matching case in callback.
     */
    private final int STRATUMLIST = 1;
    /**
     * The reply last sent, kept in a field so callback can append the exact object that was
     * posted.
     */
    private TopicCommentDTO topicCommentDTO;
    private String contentStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_replay);
        ButterKnife.bind(this);
        httpCallBack=new HttpCallBack();
        String list = getIntent().getStringExtra("list");
        // gson is inherited. The list extra must be present and parse to a list, because initView
        // reads its size right away.
        topicCommentDTOS=gson.fromJson(list,new TypeToken<List<TopicCommentDTO>>(){}.getType());
        id=getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        // Set once from the count on entry, for example "3条回复" for three replies.
        titleText.setText(topicCommentDTOS.size()+"条回复");
        imageRight.setVisibility(View.GONE);
        // Moves the title bar down by the status bar height so it sits below the status bar.
        SysUtil.setMargin(top, 0, DensityUtil.getStatusBarHeight(this), 0, 0);
        adapter = new CommonAdapter<TopicCommentDTO>(this, R.layout.repaly_floor_item, topicCommentDTOS) {
            @Override
            protected void convert(ViewHolder viewHolder, TopicCommentDTO item, int position) {
                viewHolder.setText(R.id.replay_name, item.getUserName()+"：");
                TextView replay = viewHolder.getView(R.id.replay);
                // The reply content and its time are shown in one line of HTML. Both strings are
                // inserted into the markup unescaped. createTime is epoch milliseconds held as a string.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                replay.setText(Html.fromHtml("<font color='#000000' >" + item.getContent() + "       </font>"
                        + "<font color='#7d7d7d'>" + formatter.format(new Date(Long.valueOf(item.getCreateTime()))) + "</font>"));
            }
        };
        replaysList.setAdapter(adapter);
        //点击回复
        replaysList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Prefills the box with a reply prefix naming the tapped user, puts the cursor
                // after it and focuses the field, so typing continues after the prefix.
                edit.setText("回复@" + topicCommentDTOS.get(position).getUserName() + "：");
                edit.setSelection(edit.getText().length());
                edit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//显示/隐藏输入法键盘
                // toggleSoftInput flips the keyboard's state, so a tap while the keyboard is
                // already shown can hide it.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @OnClick({R.id.image_back, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                Intent intent=new Intent();
                intent.putExtra("replaylist",gson.toJson(topicCommentDTOS));
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.commit:
                contentStr = edit.getText().toString();
                // Blank or whitespace-only text sends nothing.
                if (contentStr.trim().equals("")) {
                    return;
                }
                // The comment is built on the device with the local time in epoch milliseconds, as the
                // server sends it. This same object is appended to the list if the server accepts it.
                topicCommentDTO=new TopicCommentDTO();
                topicCommentDTO.setCreateTime(String.valueOf(System.currentTimeMillis()));
                topicCommentDTO.setUserName(UrlCommon.userDto.getNickName());
                topicCommentDTO.setContent(contentStr);
                topicCommentDTO.setTopicCommentId(id+"");
                topicCommentDTO.setUserId(UrlCommon.userDto.getId()+"");
                // Registers the receiver just before the request, so the reply reaches callback
                // with id STRATUMLIST.
                httpCallBack.onCallBack(this);
                RequestParams requestParams = new RequestParams();
                // The whole reply object is sent as one JSON form field named topicComment.
                requestParams.put("topicComment", gson.toJson(topicCommentDTO));
                httpCallBack.httpBack("http://volunteer.example/topicComment/appAdd", requestParams, STRATUMLIST, new TypeToken<BaseInfo<TopicCommentDTO>>() {
                }.getType());
                break;
        }
    }

    @Override
    public void callback(Object obj, int id) {
        switch (id) {
            case STRATUMLIST:
                BaseInfo<TopicCommentDTO> baseInfo= (BaseInfo<TopicCommentDTO>) obj;
                // On success the box is cleared and the locally built object, with its device
                // time, is shown; the object in baseInfo is not read.
                if (baseInfo.isSuccess()){
                    edit.setText("");
                    topicCommentDTOS.add(topicCommentDTO);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void callbackFailure(String errorMsg, int id) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the current list just as the back image does, so both exits hand
        // added replies to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent();
            intent.putExtra("replaylist",gson.toJson(topicCommentDTOS));
            setResult(RESULT_OK,intent);
            finish();
        }
        return false;
    }

}
