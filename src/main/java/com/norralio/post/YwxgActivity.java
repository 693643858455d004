/*
 * Shows one item from a user's topic-and-comment history, either a comment with its replies or a
 * topic with the user's reply under it. The item arrives as JSON in the intent when type is 2;
 * otherwise it is fetched by id and the first result is shown. Both HTTP requests answer through
 * callback, which tells them apart by request code. showView chooses the layout by which of the
 * topic id and the comment id is null. The comment layout then fetches that comment's replies into
 * a second list.
 */
package com.norralio.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.PlwdInfo;
import com.norralio.info.TopicCommentDTO;
import com.norralio.info.TopicCommentFile;
import com.norralio.info.TopicFile;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.view.DownFileView;
import com.norralio.view.ListViewForScrollView;
import com.norralio.view.RoundImageView;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YwxgActivity extends BaseActivity implements HttpCallBack.CallBack{
    @Bind(R.id.title_bac)
    ImageView titleBac;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.head)
    RoundImageView head;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.head_layout)
    RelativeLayout headLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.pics)
    ListViewForScrollView pics;
    @Bind(R.id.scroll)
    ScrollView scroll;
    @Bind(R.id.relat)
    RelativeLayout relat;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.replays_list)
    ListViewForScrollView replaysList;
    @Bind(R.id.floor_head)
    RoundImageView floorHead;
    @Bind(R.id.floor_name)
    TextView floorName;
    @Bind(R.id.floor_time)
    TextView floorTime;
    @Bind(R.id.floor_head_layout)
    RelativeLayout floorHeadLayout;
    @Bind(R.id.floor_content)
    TextView floorContent;
    @Bind(R.id.floor_pics)
    ListViewForScrollView floorPics;
    @Bind(R.id.floor_layout)
    RelativeLayout floorLayout;
    @Bind(R.id.enclosure)
    LinearLayout enclosure;

    /**
     * Sent as the comment id when the item must be fetched.
     */
    private String id;
    /**
     * 1 or 2 picks the page title; 2 also means the item came as JSON. Without the extra it is 0,
     * which fetches the item and leaves the title as the layout has it.
     */
    private int type;
    private PlwdInfo plwdInfo;
    private HttpCallBack httpCallBack;
    /**
     * Request codes that callback uses to tell the two responses apart.
     */
    private final int GETFLOORREPLAYBYID=1;
    private final int PLWD=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywxg);
        ButterKnife.bind(this);

        httpCallBack=new HttpCallBack();

        id=getIntent().getStringExtra("id");
        String info=getIntent().getStringExtra("info");
        // type must be read before initView, which picks the title from it.
        type=getIntent().getIntExtra("type",0);
        initView();
        // type 2 passes the item as JSON; otherwise it is fetched by id
        if(type==2){
            plwdInfo=gson.fromJson(info,PlwdInfo.class);
            showView();
        }else {
            loadReplay();
        }
    }

    private void loadReplay(){
        // Registers this activity as the receiver before the request is sent, so the response
        // reaches callback.
        httpCallBack.onCallBack(this);
        RequestParams params=new RequestParams();
        params.put("topicCommentId",id);
        params.put("userId", UrlCommon.userDto.getId());
        String url="http://volunteer.example/topicComment/getTopicCommentMeList";
        // A TypeToken keeps the generic list type, which erasure would otherwise lose during
        // parsing.
        Type type=new TypeToken<BaseInfo<List<PlwdInfo>>>(){}.getType();
        httpCallBack.httpBack(url,params,PLWD,type);
    }

    /**
     * Filled by the replies response and read by showFloorReplays.
     */
    private List<TopicCommentDTO> topicCommentDTOS;
    private void initView(){
        if(type==1){
            titleText.setText("评论我的");
        }else if(type==2){
            titleText.setText("我的评论");
        }

        imageRight.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) titleBac.getLayoutParams();
        // Title bar height is 44dp plus the status bar; e.g. at density 3 with a 72px status bar,
        // 132 + 72 = 204px.
        params.height= DensityUtil.dip2px(this,44)+DensityUtil.getStatusBarHeight(this);
        titleBac.setLayoutParams(params);

        // Moves the top bar down by the status bar height so it sits below it.
        SysUtil.setMargin(top,0,DensityUtil.getStatusBarHeight(this),0,0);
    }

    private void loadReplayFloors(){
        httpCallBack.onCallBack(this);
        RequestParams params=new RequestParams();
        // Asks for the replies to the shown comment.
        params.put("topicCommentId",plwdInfo.getTopicComment().getId());
        params.put("page",1);
        // Page 1 with 900 rows gets up to 900 replies in a single response.
        params.put("rows",900);
        String url="http://volunteer.example/topicComment/getRepeatTopicCommentList";
        Type type=new TypeToken<BaseInfo<List<TopicCommentDTO>>>(){}.getType();
        httpCallBack.httpBack(url,params,GETFLOORREPLAYBYID,type);
    }

    @Override
    public void callback(Object info, int requestCode) {
        // Unsuccessful responses are ignored here, and callbackFailure does nothing, so a failed
        // request leaves the screen unchanged.
        if(requestCode==GETFLOORREPLAYBYID){
            BaseInfo baseInfo= (BaseInfo) info;
            if(baseInfo.isSuccess()){
                topicCommentDTOS=(List<TopicCommentDTO>)baseInfo.getObj();
                showFloorReplays();
            }
        }else if(requestCode==PLWD){
            BaseInfo baseInfo= (BaseInfo) info;
            if(baseInfo.isSuccess()){
                List<PlwdInfo> plwdInfos=(List<PlwdInfo>)baseInfo.getObj();
                // A null or empty list leaves the screen showing only the title bar set up by
                // initView.
                if(plwdInfos!=null&&plwdInfos.size()>0){
                    plwdInfo=plwdInfos.get(0);
                    showView();
                }
            }
        }
    }

    @Override
    public void callbackFailure(String error, int requestCode) {

    }

    private void showFloorReplays(){
        // Each row shows one reply: the name, then the content and its time in one text view.
        CommonAdapter adapter=new CommonAdapter<TopicCommentDTO>(this,R.layout.repaly_floor_item,topicCommentDTOS) {
            @Override
            protected void convert(ViewHolder holder, TopicCommentDTO topicComment, int position) {
                holder.setText(R.id.replay_name,topicComment.getUserName()+"：");
                TextView textView= holder.getView(R.id.replay);
                // createTime must be a numeric string of epoch milliseconds, or Long.valueOf
                // throws.
                Date date=new Date(Long.valueOf(topicComment.getCreateTime()));
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The content is shown in black, padded with spaces, then the time in grey, all
                // parsed as HTML.
                textView.setText(Html.fromHtml("<font color='#000000' >"+topicComment.getContent()+"       "+"</font>"+"<font color='#7d7d7d'>"+format.format(date)+"</font>"));
            }
        };
        replaysList.setAdapter(adapter);
    }

    private CommonAdapter pic_adapter;
    private CommonAdapter floor_adapter;
    @OnClick({R.id.image_back, R.id.look_bar, R.id.floor_head_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.look_bar:
                // Nothing to open until the item has arrived.
                if (plwdInfo == null) return;
                Intent intent=new Intent(YwxgActivity.this,PostBarInfoActivity.class);
                // A null topic id marks a comment item, whose topic id is passed on; a null
                // comment id marks a topic item. When both ids are set, the intent carries no id.
                if(plwdInfo.getTopic().getId()==null){
                    intent.putExtra("id",plwdInfo.getTopicComment().getTopicId());
                }else if(plwdInfo.getTopicComment().getId()==null){
                    intent.putExtra("id",plwdInfo.getTopic().getId());
                }
                startActivity(intent);
                break;
        }
    }

    private void showView(){
        // The avatar is loaded only for a non-empty URL; otherwise the layout's own image stays.
        if(plwdInfo.getTopic().getUserHeadPic() != null && !plwdInfo.getTopic().getUserHeadPic().equals("")){
            Picasso.with(this).load(plwdInfo.getTopic().getUserHeadPic()).placeholder(R.mipmap.logo)
                    .resize(DensityUtil.dip2px(this,50),DensityUtil.dip2px(this,50))
                    .centerCrop()
                    .into(head);
        }

        // The header always shows the topic author's name, whichever branch follows.
        name.setText(plwdInfo.getTopic().getUserName());

        // Comment branch: no title, the comment's text, time and files, then its replies.
        if(plwdInfo.getTopic().getId()==null){
            title.setVisibility(View.GONE);
            content.setText(plwdInfo.getTopicComment().getContent());

            Date date=new Date(Long.valueOf(plwdInfo.getTopicComment().getCreateTime()));
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time.setText(format.format(date));

            // Every comment file is shown as an image, with no image check.
            if(plwdInfo.getTopicComment().getFileList()!=null){
                pic_adapter=new CommonAdapter<TopicCommentFile>(this,R.layout.image_big_item,
                        plwdInfo.getTopicComment().getFileList()) {
                    @Override
                    protected void convert(ViewHolder holder, TopicCommentFile postBarFile, int position) {
                        ImageView imageView= holder.getView(R.id.image);
                        // File paths are relative and are joined to the server address.
                        Picasso.with(YwxgActivity.this).load("http://volunteer.example/"+postBarFile.getPathUrl())
                                .placeholder(R.drawable.top_bac)
                                .into(imageView);
                    }
                };
                pics.setAdapter(pic_adapter);
            }

            // Replies go in the list, so the single-reply layout is hidden.
            replaysList.setVisibility(View.VISIBLE);
            floorLayout.setVisibility(View.GONE);
            loadReplayFloors();

        }else if(plwdInfo.getTopicComment().getId()==null){
            title.setVisibility(View.VISIBLE);
            title.setText(plwdInfo.getTopic().getTitle());
            content.setText(plwdInfo.getTopic().getContent());

            Date date=new Date(Long.valueOf(plwdInfo.getTopic().getCreateTime()));
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time.setText(format.format(date));

            if(plwdInfo.getTopic().getFileList()!=null){
                List<TopicFile> pic_files=new ArrayList<>();
                List<TopicFile> file_files=new ArrayList<>();
                for (int i=0;i<plwdInfo.getTopic().getFileList().size();i++){
                    // "1" marks an image and "0" an attachment; any other value puts the file in
                    // neither list.
                    if(plwdInfo.getTopic().getFileList().get(i).getIsImage().equals("1")){
                        pic_files.add(plwdInfo.getTopic().getFileList().get(i));
                    }else if(plwdInfo.getTopic().getFileList().get(i).getIsImage().equals("0")){
                        file_files.add(plwdInfo.getTopic().getFileList().get(i));
                    }
                }

                pic_adapter=new CommonAdapter<TopicFile>(this,R.layout.image_big_item,
                        pic_files) {
                    @Override
                    protected void convert(ViewHolder holder, TopicFile postBarFile, int position) {
                        ImageView imageView= holder.getView(R.id.image);
                        Picasso.with(YwxgActivity.this).load("http://volunteer.example/"+postBarFile.getPathUrl())
                                .placeholder(R.drawable.top_bac)
                                .into(imageView);
                    }
                };
                pics.setAdapter(pic_adapter);

                for (int i=0;i<file_files.size();i++){
                    // Each attachment becomes its own view, added under the images in file order.
                    DownFileView downFileView=new DownFileView(this,file_files.get(i));
                    enclosure.addView(downFileView);
                }

            }

            replaysList.setVisibility(View.GONE);
            floorLayout.setVisibility(View.VISIBLE);

            // Unlike the topic avatar, a URL of only spaces is also skipped here.
            if(plwdInfo.getUserHeadPic() != null && !plwdInfo.getUserHeadPic().trim().equals("")){
                Picasso.with(this).load(plwdInfo.getUserHeadPic()).placeholder(R.mipmap.logo)
                        .resize(DensityUtil.dip2px(this,35),DensityUtil.dip2px(this,35))
                        .centerCrop()
                        .into(floorHead);
            }

            floorName.setText(plwdInfo.getUserName());

            // The floor time is that of the user's reply, not the topic.
            Date date1=new Date(Long.valueOf(plwdInfo.getCreateTime()));
            SimpleDateFormat format1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            floorTime.setText(format1.format(date1));

            floorContent.setText(plwdInfo.getContent());

            if(plwdInfo.getFileList()!=null){
                floor_adapter=new CommonAdapter<TopicCommentFile>(this,R.layout.image_big_item,plwdInfo.getFileList()) {
                    @Override
                    protected void convert(ViewHolder holder, TopicCommentFile file, int position) {
                        ImageView imageView= holder.getView(R.id.image);
                        Picasso.with(YwxgActivity.this).load("http://volunteer.example/"+ file.getPathUrl())
                                .placeholder(R.drawable.top_bac)
                                .into(imageView);
                    }
                };
                floorPics.setAdapter(floor_adapter);
            }

        }

    }
}
