/*
 * Shows one forum topic with its paged comment floors, and lets the user like, comment on, reply
 * to, report and share it. onCreate sends two requests through HttpCallBack, the topic detail and
 * the first comment page, and callback or callbackFailure routes each answer by its integer tag.
 * The loading dialog closes only once both have answered, which state1 and state2 track.
 * Pull-to-refresh and load-more change page and reload comments, while the comment editor and the
 * reply screen hand their results back through onActivityResult, which patches the shared
 * topicCommentDTOS list in place. Leaving by back returns the topic's counts to the caller.
 */
package com.norralio.post;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.Likes;
import com.norralio.info.TopicCommentDTO;
import com.norralio.info.TopicCommentFile;
import com.norralio.info.TopicDTO;
import com.norralio.info.TopicFile;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.view.CustomProgressDialog;
import com.norralio.view.DownFileView;
import com.norralio.view.ListViewForScrollView;
import com.norralio.view.RoundImageView;
import com.norralio.volunteer.BaseActivity;
import com.norralio.volunteer.LoginActivity;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PostBarInfoActivity extends BaseActivity implements HttpCallBack.CallBack {

    /**
     * These views are filled by PostBarInfoActivity$$ViewBinder when ButterKnife.bind runs, and
     * are null before that and after unbinding.
     */
    @Bind(R.id.title_bac)
    ImageView titleBac;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.share)
    RelativeLayout share;
    @Bind(R.id.pinglun)
    RelativeLayout pinglun;
    @Bind(R.id.zan)
    RelativeLayout zan;
    @Bind(R.id.buttom)
    LinearLayout buttom;
    @Bind(R.id.head)
    RoundImageView head;
    @Bind(R.id.guanzhu)
    ImageView guanzhu;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.postion)
    TextView postion;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.head_layout)
    RelativeLayout headLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.pics)
    ListViewForScrollView pics;
    @Bind(R.id.fenxiang)
    TextView fenxiang;
    @Bind(R.id.liuyan)
    TextView liuyan;
    @Bind(R.id.jubao)
    TextView jubao;
    @Bind(R.id.cengzhu)
    ListViewForScrollView cengzhu;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.relat)
    RelativeLayout relat;
    @Bind(R.id.scroll)
    ScrollView scroll;
    @Bind(R.id.dianzan)
    TextView dianzan;
    @Bind(R.id.enclosure)
    LinearLayout enclosure;

    /**
     * Created in initView. Both load methods call isShowing on it, so initView has to run before
     * either of them.
     */
    private CustomProgressDialog dialog;
    /**
     * Topic id, taken from the "id" extra, or from the "id" query parameter when the activity is
     * opened with a data URI.
     */
    private String id;
    /**
     * POSTBARINFO and FLOORLIST tag the two load requests and come back as the type argument of
     * callback and callbackFailure.
     */
    private final int POSTBARINFO = 1;
    private final int FLOORLIST = 2;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private final int REPLAYBUILDING = 3;
    private final int REPLAYFLOOR = 4;
    private HttpCallBack httpCallBack;
    /**
     * page counts from 1. rows is the page size, and a page with exactly rows items is taken to
     * mean more may follow.
     */
    private int page = 1;
    private int rows = 10;
    private boolean isFirst = true;
    /**
     * topicCommentDTOS holds every floor shown so far and backs the comment adapter.
     * new_topicCommentDTOS is only the latest page, and its size decides load-more.
     */
    private List<TopicCommentDTO> topicCommentDTOS = new ArrayList<>();
    private List<TopicCommentDTO> new_topicCommentDTOS = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Tag for like requests. callback and callbackFailure act only on POSTBARINFO and FLOORLIST,
     * so the server's answer to a like is not read.
     */
    private final int CLICKLIKE = 3;
    private TopicCommentDTO replayFloor;
    /**
     * Index in topicCommentDTOS of the floor whose reply screen was opened last, so that the
     * REPLAYFLOOR result updates that floor.
     */
    private int replay_num = 0;
    /**
     * Each is 100 until its load has answered, successfully or not, and then 200: state1 for the
     * topic detail, state2 for the comment page. Neither is reset, so after the first pair every
     * comment reload dismisses the dialog on its own answer.
     */
    private int state1 = 100;
    private int state2 = 100;
    /**
     * Null until the detail request succeeds. The click handlers return early while it is null.
     */
    private TopicDTO topicDTO;
    private final int DOWN = 111;
    /**
     * DOWN scrolls the page to its bottom. onActivityResult sends it with a 500 ms delay so the
     * newly added comment is laid out before the scroll.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWN:
                    scroll.fullScroll(ScrollView.FOCUS_DOWN);
                    break;
            }
        }
    };
    private CommonAdapter topic_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_bar_info);
        ButterKnife.bind(this);
        // Every request sends UrlCommon.userDto's id. Without a logged-in user the login screen
        // opens and this activity closes before any view setup or request.
        if (UrlCommon.userDto == null){
            startActivity(new Intent(PostBarInfoActivity.this, LoginActivity.class));
            finish();
            return;
        }

        id = getIntent().getStringExtra("id");
        // When both are present, the data URI's id wins over the extra.
        Uri data = getIntent().getData();
        if (data != null) {
            id = data.getQueryParameter("id");
        }

        httpCallBack = new HttpCallBack();
        // initView must come before the loads because it creates the dialog they show.
        initView();
        loadPostBarInfo();
        loadReplayList();
    }

    private void loadReplayList() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Registers this activity as the receiver before each request. The answer arrives in
        // callback or callbackFailure with the tag passed to httpBack below.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("topicId", id);
        // The refresh and load-more listeners set page before calling this method, so the request
        // asks for whichever page they chose.
        params.put("page", page);
        params.put("rows", rows);
        params.put("appUserId", UrlCommon.userDto.getId());
        httpCallBack.httpBack("http://volunteer.example/topicComment/getTopicCommentList", params, FLOORLIST, new TypeToken<BaseInfo<List<TopicCommentDTO>>>() {
        }.getType());
    }

    private void loadPostBarInfo() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("appUserId", UrlCommon.userDto.getId());
        httpCallBack.httpBack("http://volunteer.example/topic/topicDetail", params, POSTBARINFO, new TypeToken<BaseInfo<TopicDTO>>() {
        }.getType());
    }

    private void initView() {
        imageRight.setVisibility(View.GONE);
        dialog = new CustomProgressDialog(this, "加载中...", R.drawable.frame);
        dialog.setCanceledOnTouchOutside(false);
        titleText.setText("帖子详情");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBac.getLayoutParams();
        // The title background is the 44dp bar plus the status bar height. The bar's content is
        // pushed down by the status bar height so the title row is not drawn under the status bar.
        params.height = DensityUtil.dip2px(this, 44) + DensityUtil.getStatusBarHeight(this);
        titleBac.setLayoutParams(params);
        SysUtil.setMargin(top, 0, DensityUtil.getStatusBarHeight(this), 0, 0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over at page 1. showTopicCommentDTOS then clears the accumulated
                // list before adding the new page.
                isFirst = false;
                page = 1;
                loadReplayList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Only a full last page can be followed by another. With rows 10, a last page of 7
                // items ends the load-more at once without a request, while a page of 10 asks for
                // page + 1.
                if (new_topicCommentDTOS.size() == rows) {
                    isFirst = false;
                    page++;
                    loadReplayList();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Dispatches HTTP results by tag. The dialog closes on whichever of the two initial responses
     * arrives second. Only successful responses update the UI; a refused comment page still ends
     * its indicator.
     */
    @Override
    public void callback(Object o, int type) {
        if (type == POSTBARINFO) {
            state1 = 200;
            if (state2 == 200) {
                dialog.dismiss();
            }
            // The cast matches the TypeToken passed with this tag in loadPostBarInfo. An
            // unsuccessful answer leaves the header unfilled and topicDTO unchanged.
            BaseInfo<TopicDTO> postBarInfos = (BaseInfo<TopicDTO>) o;
            if (postBarInfos.isSuccess()) {
                topicDTO = postBarInfos.getObj();
                showTopic();
            }
        } else if (type == FLOORLIST) {
            state2 = 200;
            if (state1 == 200) {
                dialog.dismiss();
            }
            BaseInfo<List<TopicCommentDTO>> floorlists = (BaseInfo<List<TopicCommentDTO>>) o;
            if (floorlists.isSuccess()) {
                // Replaces only the latest page. A null list is turned into an empty one in
                // showTopicCommentDTOS, and an empty page then fails the full-page test for
                // load-more.
                new_topicCommentDTOS = floorlists.getObj();
                showTopicCommentDTOS();
            } else if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                // the page this load-more asked for did not come; the next one asks for it again
                page--;
                refreshLayout.finishLoadmore();
            }
        }
    }

    private void showTopicCommentDTOS() {
        if (new_topicCommentDTOS == null) {
            new_topicCommentDTOS = new ArrayList<>();
        }
        // Page 1 empties the accumulated list first, so a refresh shows the new page alone. Later
        // pages are appended. Either way the matching indicator is ended.
        if (page == 1) {
            refreshLayout.finishRefresh();
            topicCommentDTOS.clear();
            showTopicCommentDTOList();
        } else {
            refreshLayout.finishLoadmore();
            showTopicCommentDTOList();
        }
    }

    private void showTopicCommentDTOList() {
        // Appends the latest page to the accumulated list. A new adapter over the whole list then
        // replaces the old one on every page.
        for (int i = 0; i < new_topicCommentDTOS.size(); i++) {
            topicCommentDTOS.add(new_topicCommentDTOS.get(i));
        }
        adapter = new CommonAdapter<TopicCommentDTO>(this, R.layout.tzpl_item, topicCommentDTOS) {
            @Override
            protected void convert(ViewHolder holder, TopicCommentDTO item, final int position) {
                ImageView head1 = holder.getView(R.id.head);
                if (item.getUserHeadPic() != null && !item.getUserHeadPic().trim().equals("")) {
                    Picasso.with(PostBarInfoActivity.this).load(item.getUserHeadPic()).placeholder(R.mipmap.logo).
                            resize(DensityUtil.dip2px(PostBarInfoActivity.this, 40), DensityUtil.dip2px(PostBarInfoActivity.this, 40))
                            .centerCrop().into(head1);
                } else {
                    head1.setImageResource(R.drawable.the_default_avatar);
                }
                holder.setText(R.id.name, item.getUserName());
                // createTime is read as epoch milliseconds held in a string, such as
                // "1500000000000". A value that is not numeric throws NumberFormatException here.
                Date date = new Date(Long.valueOf(item.getCreateTime()));
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                holder.setText(R.id.time, format.format(date));
                holder.setText(R.id.content, item.getContent());
                ListViewForScrollView pics = holder.getView(R.id.pics);
                // A missing like count is written back as "0" on the item so that the like toggle
                // below can parse it.
                if (item.getLikedNums() == null || item.getLikedNums().trim().equals("")) {
                    item.setLikedNums("0");
                }
                holder.setText(R.id.item_num, item.getLikedNums());
                if (item.getFileList() != null) {
                    // File paths are relative and are prefixed with the server root before
                    // loading.
                    pics.setAdapter(new CommonAdapter<TopicCommentFile>(PostBarInfoActivity.this, R.layout.image_big_item, item.getFileList()) {
                        @Override
                        protected void convert(ViewHolder holder, TopicCommentFile item, int position) {
                            ImageView image = holder.getView(R.id.image);
                            Picasso.with(PostBarInfoActivity.this).load("http://volunteer.example/" + item.getPathUrl()).placeholder(R.drawable.top_bac).into(image);
                        }
                    });
                }
                final ListViewForScrollView lv_replay = holder.getView(R.id.replay_floors);
                if (item.getTopicCommentList() == null || item.getTopicCommentList().size() == 0) {
                    holder.getView(R.id.replays).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.replays).setVisibility(View.VISIBLE);
                    // Only the first two replies are previewed. Five replies show two rows while
                    // the label counts 5, and the full list goes to AllReplayActivity.
                    List<TopicCommentDTO> previewReplies = new ArrayList<TopicCommentDTO>();
                    for (int i = 0; i < item.getTopicCommentList().size(); i++) {
                        if (i < 2) {
                            previewReplies.add(item.getTopicCommentList().get(i));
                        }
                    }
                    lv_replay.setAdapter(new CommonAdapter<TopicCommentDTO>(PostBarInfoActivity.this, R.layout.repaly_floor_item, previewReplies) {
                        @Override
                        protected void convert(ViewHolder holder, TopicCommentDTO item, int position) {
                            holder.setText(R.id.replay_name, item.getUserName() + "：");
                            holder.setText(R.id.replay, item.getContent());
                        }
                    });
                    holder.setText(R.id.all_replay, "共" + item.getTopicCommentList().size() + "条回复 >");
                }
                // Tapping a preview reply, the floor's text or the replies box opens the same
                // reply screen for this floor. Each passes the floor's full reply list as JSON
                // together with the floor's id.
                lv_replay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                        // position is the floor's index in topicCommentDTOS. row is the tapped
                        // reply's row and is not used.
                        replay_num = position;
                        Intent intent = new Intent(PostBarInfoActivity.this, AllReplayActivity.class);
                        intent.putExtra("list", gson.toJson(item.getTopicCommentList()));
                        intent.putExtra("id", item.getId());
                        startActivityForResult(intent, REPLAYFLOOR);
                    }
                });

                final ImageView dianzan = holder.getView(R.id.dianzan);
                // isLiked is a numeric string, where "0" means not liked and any other number
                // counts as liked.
                if (Integer.valueOf(item.getIsLiked()) == 0) {
                    dianzan.setImageResource(R.drawable.dz);
                } else {
                    dianzan.setImageResource(R.drawable.dz_check);
                }
                holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replay_num = position;
                        Intent intent = new Intent(PostBarInfoActivity.this, AllReplayActivity.class);
                        intent.putExtra("list", gson.toJson(item.getTopicCommentList()));
                        intent.putExtra("id", item.getId());
                        startActivityForResult(intent, REPLAYFLOOR);
                    }
                });

                holder.setOnClickListener(R.id.replays, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replay_num = position;
                        Intent intent = new Intent(PostBarInfoActivity.this, AllReplayActivity.class);
                        intent.putExtra("list", gson.toJson(item.getTopicCommentList()));
                        intent.putExtra("id", item.getId());
                        startActivityForResult(intent, REPLAYFLOOR);
                    }
                });

                holder.setOnClickListener(R.id.dianzan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Optimistic toggle: the icon, isLiked and the count change on the item
                        // before the request goes out, so a count of "4" becomes "5" on like and
                        // "4" again on unlike. The change lives on the item in topicCommentDTOS,
                        // so it survives row rebinding and is not undone by the request's answer.
                        if (Integer.valueOf(item.getIsLiked()) == 0) {
                            dianzan.setImageResource(R.drawable.dz_check);
                            item.setIsLiked("1");
                            item.setLikedNums((Integer.valueOf(item.getLikedNums()) + 1) + "");
                            holder.setText(R.id.item_num, item.getLikedNums());
                        } else {
                            dianzan.setImageResource(R.drawable.dz);
                            item.setIsLiked("0");
                            item.setLikedNums((Integer.valueOf(item.getLikedNums()) - 1) + "");
                            holder.setText(R.id.item_num, item.getLikedNums());
                        }
                        // The same request is sent for like and unlike, and the shown state is
                        // decided locally.
                        RequestParams params = new RequestParams();
                        params.put("userId", UrlCommon.userDto.getId());
                        params.put("topicCommentId", item.getId());
                        params.put("type", 1);
                        httpCallBack.httpBack("http://volunteer.example/topicLikedcomplaint/appAdd", params, CLICKLIKE, new TypeToken<BaseInfo<String>>() {
                        }.getType());
                    }
                });
            }
        };
        cengzhu.setAdapter(adapter);
    }

    private void showTopic() {
        // When the head picture is empty, the head view is left as it is.
        if (topicDTO.getUserHeadPic() != null && !topicDTO.getUserHeadPic().trim().equals("")) {
            Picasso.with(PostBarInfoActivity.this).load(topicDTO.getUserHeadPic()).placeholder(R.mipmap.logo).
                    resize(DensityUtil.dip2px(PostBarInfoActivity.this, 50), DensityUtil.dip2px(PostBarInfoActivity.this, 50))
                    .centerCrop().into(head);
        }
        name.setText(topicDTO.getUserName());
        Date date = new Date(Long.valueOf(topicDTO.getCreateTime()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time.setText(format.format(date));
        title.setText(topicDTO.getTitle());
        content.setText(topicDTO.getContent());
        fenxiang.setText("点赞  " + topicDTO.getLikedNums());
        liuyan.setText("评论  " + topicDTO.getCommentNums());
        List<TopicFile> picslist = new ArrayList<>();
        List<TopicFile> files = new ArrayList<>();
        // Files are split by isImage: "1" goes to the picture list, "0" becomes a DownFileView
        // attachment row, and any other value appears in neither. getFileList is used without a
        // null check.
        for (int i = 0; i < topicDTO.getFileList().size(); i++) {
            if (topicDTO.getFileList().get(i).getIsImage().equals("1")) {
                picslist.add(topicDTO.getFileList().get(i));
            } else if (topicDTO.getFileList().get(i).getIsImage().equals("0")) {
                files.add(topicDTO.getFileList().get(i));
            }
        }
        topic_adapter = new CommonAdapter<TopicFile>(this, R.layout.image_big_item, picslist) {
            @Override
            protected void convert(ViewHolder holder, TopicFile item, int position) {
                ImageView image = holder.getView(R.id.image);
                Picasso.with(PostBarInfoActivity.this).load("http://volunteer.example/" + item.getPathUrl()).placeholder(R.drawable.top_bac).into(image);
            }
        };
        pics.setAdapter(topic_adapter);
        for (int i = 0; i < files.size(); i++) {
            DownFileView downFileView = new DownFileView(this, files.get(i));
            enclosure.addView(downFileView);
        }

        if (Integer.valueOf(topicDTO.getIsLiked()) == 0) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, hence setBounds
            // with the drawable's own size before each use.
            Drawable drawable = this.getResources().getDrawable(R.drawable.dz);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dianzan.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = this.getResources().getDrawable(R.drawable.dz_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dianzan.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * A failed request still counts as finished, so the dialog cannot stay open when one of the
     * two requests fails. A failed comment page ends its indicator, and a failed load-more keeps
     * the page it asked for.
     */
    @Override
    public void callbackFailure(String msg, int type) {
        if (type == POSTBARINFO) {
            state1 = 200;
            if (state2 == 200) {
                dialog.dismiss();
            }
        } else if (type == FLOORLIST) {
            state2 = 200;
            if (state1 == 200) {
                dialog.dismiss();
            }
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                page--;
                refreshLayout.finishLoadmore();
            }
        }
    }

    @OnClick({R.id.image_back, R.id.share, R.id.pinglun, R.id.zan, R.id.jubao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                // The caller receives the comment count, like count and like state as they stand
                // now, including local likes and new comments. Before the topic loads, no result
                // is set.
                if (topicDTO != null) {
                    Intent intent = new Intent();
                    intent.putExtra("plnum", topicDTO.getCommentNums());
                    intent.putExtra("dznum", topicDTO.getLikedNums());
                    intent.putExtra("isLike", topicDTO.getIsLiked());
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.share:
                // The topic (its id and title) is shared, so nothing happens until it has loaded.
                if (topicDTO == null) return;
                PostBarInfoActivityPermissionsDispatcher.getSDWithPermissionCheck(this);
                break;
            case R.id.pinglun:
                // Opening the comment editor needs topicDTO, so nothing happens until it has
                // loaded. The result comes back under REPLAYBUILDING.
                if (topicDTO == null) return;
                Intent intent1 = new Intent(PostBarInfoActivity.this, ReplayBuildingActivity.class);
                intent1.putExtra("title", topicDTO.getTitle());
                intent1.putExtra("id", id);
                startActivityForResult(intent1, REPLAYBUILDING);
                break;
            case R.id.zan:
                // Same optimistic toggle as a comment like: the UI and the local count change
                // first, and the request carries the topicId. Nothing happens before the topic
                // has loaded.
                if (topicDTO == null) return;
                if (Integer.valueOf(topicDTO.getIsLiked()) == 0) {
                    Drawable drawable = this.getResources().getDrawable(R.drawable.dz_check);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dianzan.setCompoundDrawables(drawable, null, null, null);
                    dianzan.setTextColor(this.getResources().getColor(R.color.red));
                    topicDTO.setLikedNums(String.valueOf(Integer.valueOf(topicDTO.getLikedNums()) + 1));
                    fenxiang.setText("点赞  " + topicDTO.getLikedNums());
                    topicDTO.setIsLiked("1");
                } else {
                    Drawable drawable = this.getResources().getDrawable(R.drawable.dz);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dianzan.setCompoundDrawables(drawable, null, null, null);
                    dianzan.setTextColor(this.getResources().getColor(R.color.text_normal_color));
                    topicDTO.setLikedNums(String.valueOf(Integer.valueOf(topicDTO.getLikedNums()) - 1));
                    fenxiang.setText("点赞  " + topicDTO.getLikedNums());
                    topicDTO.setIsLiked("0");
                }
                RequestParams params = new RequestParams();
                params.put("userId", UrlCommon.userDto.getId());
                params.put("topicId", topicDTO.getId());
                params.put("type", 1);
                httpCallBack.httpBack("http://volunteer.example/topicLikedcomplaint/appAdd", params, CLICKLIKE, new TypeToken<BaseInfo<Likes>>() {
                }.getType());
                break;
            case R.id.jubao:
                // Reporting needs the topic id, so nothing happens before the topic has loaded.
                if (topicDTO == null) return;
                Intent intent2 = new Intent(this, ReportActivity.class);
                intent2.putExtra("id", topicDTO.getId());
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the sharing library receives the results of the apps it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REPLAYBUILDING) {
                // The editor returns the new comment as JSON under "floor". It is appended as the
                // last floor and the comment count goes up by one, for example from "12" to "13".
                String json = data.getStringExtra("floor");
                replayFloor = gson.fromJson(json, TopicCommentDTO.class);
                if (replayFloor != null) {
                    topicCommentDTOS.add(replayFloor);
                    if (adapter == null) {
                        // the comment list never loaded, so its adapter is made now, over the
                        // new comment
                        showTopicCommentDTOList();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    handler.sendEmptyMessageDelayed(DOWN, 500);
                    topicDTO.setCommentNums(String.valueOf(Integer.valueOf(topicDTO.getCommentNums()) + 1));
                    liuyan.setText("评论  " + topicDTO.getCommentNums());
                }
            } else if (requestCode == REPLAYFLOOR) {
                // The reply screen returns the floor's updated replies, which replace the list on
                // the floor at replay_num before the adapter redraws. An empty or missing list
                // leaves the floor unchanged.
                String replaylist = data.getStringExtra("replaylist");
                List<TopicCommentDTO> list = gson.fromJson(replaylist, new TypeToken<List<TopicCommentDTO>>() {
                }.getType());
                if (list != null && list.size() != 0) {
                    topicCommentDTOS.get(replay_num).setTopicCommentList(list);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The same result is set here as for the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (topicDTO != null) {
                Intent intent = new Intent();
                intent.putExtra("plnum", topicDTO.getCommentNums());
                intent.putExtra("dznum", topicDTO.getLikedNums());
                intent.putExtra("isLike", topicDTO.getIsLiked());
                setResult(RESULT_OK, intent);
            }

            finish();
        }
        return false;
    }

    /**
     * The id parameter here is the drawable resource used as the thumbnail and hides the topic id
     * field. The link itself carries topicDTO's id, and the share case checked that it had loaded
     * before the board opened.
     */
    private void ShareWeb(int id, SHARE_MEDIA platform) {
        // 对链接进行分享
        UMImage image = new UMImage(this, id);
        UMWeb umWeb = new UMWeb("http://volunteer.example/share/topicDetail?topicId=" + topicDTO.getId());
        umWeb.setThumb(image);
        umWeb.setDescription(topicDTO.getUserName());
        umWeb.setTitle(topicDTO.getTitle());
        new ShareAction(this).withMedia(umWeb)
                .setPlatform(platform).setCallback(shareListener).share();
    }

    /**
     * Reports the outcome of a share with a toast. The start callback does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PostBarInfoActivity.this, "成功了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PostBarInfoActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PostBarInfoActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }
    };

    /**
     * Runs through PostBarInfoActivityPermissionsDispatcher once both storage permissions are
     * granted. It opens the share board with four platforms, and picking one goes to
     * shareBoardlistener, which builds the actual link share.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getSD() {
        new ShareAction(PostBarInfoActivity.this).withText("班组+家+").setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .setShareboardclickCallback(shareBoardlistener)
                .open();
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform from the board is ignored.
            if (share_media != null) {
                ShareWeb(R.mipmap.logo, share_media);
            }

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission answer to the dispatcher, which then calls getSD, refuseGetSD or
        // askNoMoreSD.
        PostBarInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * After a refusal neither handler does anything, so the share tap has no visible effect.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void askNoMoreSD() {

    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void refuseGetSD() {
    }

}
