/*
 * Shows the logged-in user's own posts in a pull-to-refresh, paged list and lets them delete, like
 * or open each one. onCreateView binds the views, builds the progress dialog and listeners in
 * initView, then fetches page one. Every reply returns through callback or callbackFailure and is
 * told apart by its request code. Each successful page is appended to topicDTOS, which is cleared
 * first on page 1, and a fresh adapter is set over it. click_num is shared state: the item click
 * and the delete button write it, and the delete reply and onActivityResult read it to pick the
 * row they change.
 */
package com.norralio.personage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.TopicDTO;
import com.norralio.info.TopicFile;
import com.norralio.post.PostBarInfoActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.view.CustomProgressDialog;
import com.norralio.view.RoundImageView;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the HttpCallBack receiver, so every network reply for this screen arrives in
 * callback or callbackFailure.
 */
public class WdfbFragment extends Fragment implements HttpCallBack.CallBack {
    View view;
    @Bind(R.id.postbars_list)
    ListView postbarsList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One instance is used for every request; loadPostBars and the delete confirm each set this
     * fragment as its receiver before sending.
     */
    private HttpCallBack httpCallBack;
    /**
     * MYISSUE tags page loads and CLICKLIKE tags like toggles.
     */
    private final int MYISSUE = 2;
    private final int CLICKLIKE = 3;
    /**
     * Screen width in pixels, read once in onCreateView; the thumbnail sizes in the adapter are
     * derived from it.
     */
    private int w_screen;
    private int h_screen;
    /**
     * Position of the row last acted on. The item click and the delete button write it; the delete
     * reply and onActivityResult read it, so a second action before the first reply changes which
     * row gets updated.
     */
    private int click_num;
    /**
     * 1-based page number sent to the server; page 1 means a refresh that replaces the list, and
     * higher pages append.
     */
    private int page = 1;
    private int rows = 10;
    private boolean isFirst = true;
    /**
     * Every row shown, across all loaded pages; the adapter reads this list directly.
     */
    private List<TopicDTO> topicDTOS = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Only the most recent page's rows; its size compared with rows decides whether load-more asks
     * for another page. It starts empty, so load-more does nothing until a page has arrived.
     */
    private List<TopicDTO> new_topicDTOs = new ArrayList<>();
    private CustomProgressDialog dialog;
    /**
     * BUILDING is the request code for opening a post's detail screen; DELETEPOSTBAR tags delete
     * replies.
     */
    private final int BUILDING = 10;
    private final int DELETEPOSTBAR = 11;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wdfb, null);
        ButterKnife.bind(this, view);
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;
        httpCallBack = new HttpCallBack();
        // initView must run before loadPostBars, because it creates the progress dialog that
        // loadPostBars shows at once.
        initView();
        loadPostBars();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Fetches the current page of this user's posts; the reply comes back under MYISSUE, parsed as
     * a BaseInfo wrapping a TopicDTO list. The progress dialog stays up until callback or
     * callbackFailure dismisses it.
     */
    private void loadPostBars() {
        dialog.show();
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("userId", UrlCommon.userDto.getId());
        params.put("page", page);
        params.put("rows", rows);
        // userId and loginUserId both carry the current user's id.
        params.put("loginUserId",UrlCommon.userDto.getId());
        httpCallBack.httpBack("http://volunteer.example/topic/getMyTopicList", params, MYISSUE,
                new TypeToken<BaseInfo<List<TopicDTO>>>() {
                }.getType());
    }

    private void initView() {
        dialog = new CustomProgressDialog(getActivity(), "加载中...", R.drawable.frame);
        // Tapping outside cannot close it, so it stays up until a MYISSUE reply arrives.
        dialog.setCanceledOnTouchOutside(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isFirst = false;
                // A pull always goes back to page 1, so its reply replaces the whole list.
                page = 1;
                loadPostBars();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // More is asked for only when the last page was full. With rows 10, a last page of
                // 10 moves page from 1 to 2 and loads; a last page of 7 means the end was reached,
                // so the spinner just stops.
                if(new_topicDTOs.size()==rows) {
                    isFirst = false;
                    page++;

                    loadPostBars();
                }else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        postbarsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so onActivityResult can update this row when the detail screen
                // returns.
                click_num=position;
                Intent intent=new Intent(getActivity(), PostBarInfoActivity.class);
                intent.putExtra("id",topicDTOS.get(position).getId());
                // onActivityResult checks for this same request code, BUILDING.
                startActivityForResult(intent,BUILDING);
            }
        });
    }

    @Override
    public void callback(Object obj, int requestCode) {
        // On a failed result the dialog is closed, the list stays as it was, the spinner is
        // finished and a load-more's page is given back.
        if(requestCode == MYISSUE){
            dialog.dismiss();
            // the reply came after onDestroyView unbound the views
            if (getView() == null) return;
            BaseInfo<List<TopicDTO>> baseInfo = (BaseInfo<List<TopicDTO>>) obj;
            // A success flag of false goes down the same path as a network failure.
            if (baseInfo.isSuccess()) {
                // Replaces rather than appends: this list holds only the new page, and
                // showPostBars merges it into topicDTOS.
                new_topicDTOs = baseInfo.getObj();
                showPostBars();
            } else {
                callbackFailure(baseInfo.getMsg(), requestCode);
            }
        }
        else if(requestCode ==DELETEPOSTBAR){
            BaseInfo baseInfo= (BaseInfo) obj;
            if(baseInfo.isSuccess()){
                topicDTOS.remove(click_num);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void callbackFailure(String failureMsg, int requestCode) {
        // Only page loads need cleanup here; failures of delete or like requests are ignored.
        if (requestCode == MYISSUE) {
            dialog.dismiss();
            // the reply came after onDestroyView unbound the views
            if (getView() == null) return;
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                // A failed load-more rolls the page back: if page 3 fails, page returns to 2, so
                // the next load-more asks for 3 again.
                page--;
                refreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Stops whichever spinner started the load and merges the new page. A null page is treated as
     * empty, and since 0 differs from rows, further load-more is stopped.
     */
    private void showPostBars() {
        if(new_topicDTOs==null){
            new_topicDTOs = new ArrayList<>();
        }
        if(page==1) {
            refreshLayout.finishRefresh();
            // Page 1 replaces everything, so the old rows are dropped before the new ones are
            // added.
            topicDTOS.clear();
            showPostBarsList();
        }else{
            refreshLayout.finishLoadmore();
            showPostBarsList();
        }
    }
    private void showPostBarsList() {
        for (int i = 0; i < new_topicDTOs.size(); i++) {
            topicDTOS.add(new_topicDTOs.get(i));
        }
        // A new adapter is built and set on every page, over the same topicDTOS list that later
        // notifyDataSetChanged calls refresh.
        adapter = new CommonAdapter<TopicDTO>(getActivity(), R.layout.postbars_item, topicDTOS) {
            @Override
            protected void convert(ViewHolder holder, final TopicDTO item, final int position) {
                holder.setVisible(R.id.guanzhu,true);
                holder.setOnClickListener(R.id.guanzhu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set at tap time, before the confirm box, so the delete reply removes
                        // this position.
                        click_num=position;
                        AlertDialog.Builder builder=new  AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle("删除警告框");
                        builder.setMessage("确定删除该贴吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sets this fragment as receiver again before the delete goes out.
                                httpCallBack.onCallBack(WdfbFragment.this);
                                RequestParams params = new RequestParams();
                                params.put("id",item.getId());
                                httpCallBack.httpBack("http://volunteer.example/topic/topicDel", params, DELETEPOSTBAR,
                                        new TypeToken<BaseInfo<String>>() {
                                        }.getType());
                                // Here dialog is the confirm box's DialogInterface parameter, not
                                // the progress dialog field.
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                });
                holder.setText(R.id.name, item.getUserName());
                // createTime is read as milliseconds since the epoch and formatted in the device's
                // default time zone.
                Date date = new Date(Long.valueOf(item.getCreateTime()));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                holder.setText(R.id.time, sdf.format(date));
                RoundImageView rv = holder.getView(R.id.head);
                // The avatar is loaded only for a non-blank URL, into a 50 dp square cropped to
                // the centre; otherwise the view is left as it is.
                if (item.getUserHeadPic() != null && !item.getUserHeadPic().trim().equals("")) {
                    Picasso.with(getActivity()).load(item.getUserHeadPic()).placeholder(R.mipmap.logo).
                            resize(DensityUtil.dip2px(getActivity(), 50), DensityUtil.dip2px(getActivity(), 50)).
                            centerCrop().into(rv);
                }
                holder.setText(R.id.title, item.getTitle());
                holder.setText(R.id.content, item.getContent());
                holder.setText(R.id.liuyan, "" + item.getCommentNums());
                final ImageView picOne = holder.getView(R.id.pic_one);
                final ImageView picTwo = holder.getView(R.id.pic_two);
                final ImageView picThree = holder.getView(R.id.pic_three);
                List<TopicFile> fileDTOS = item.getFileList();
                //动态改变该区域高度
                final LinearLayout pic = holder.getView(R.id.pics);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pic.getLayoutParams();

                // Files are split by isImage: "1" goes to images, "0" to videos, and any other
                // value is dropped. Only the images are drawn below.
                List<TopicFile> imglist = new ArrayList<>();
                List<TopicFile> videolist = new ArrayList<>();
                for (int j = 0; j < fileDTOS.size(); j++) {
                    if (fileDTOS.get(j).getIsImage().equals("1")) {
                        imglist.add(fileDTOS.get(j));
                    } else if (fileDTOS.get(j).getIsImage().equals("0")) {
                        videolist.add(fileDTOS.get(j));
                    }
                }
                // With no images the whole block is hidden; otherwise up to three thumbnails are
                // shown and the block's height is set to match them.
                if (imglist.size() > 0) {
                    pic.setVisibility(View.VISIBLE);
                    if (imglist.size() == 1) {
                        // One image spans the width less a 20 dp margin at a 5:3 ratio. If that
                        // margin comes to 60 px on a 1080 px screen, width is 1020 and height is
                        // 1020 / 5 * 3 = 612, with the integer division done first.
                        int height = (w_screen - DensityUtil.dip2px(getActivity(), 20)) / 5 * 3;
                        int wedth = w_screen - DensityUtil.dip2px(getActivity(), 20);
                        Picasso.with(getActivity()).load("http://volunteer.example/" + imglist.get(0).getPathUrl()).placeholder(R.drawable.top_bac).
                                resize(wedth, height).
                                centerCrop().into(picOne);
                        picOne.setVisibility(View.VISIBLE);
                        picTwo.setVisibility(View.GONE);
                        picThree.setVisibility(View.GONE);
                        params.height = height;
                        pic.setLayoutParams(params);
                    } else if (imglist.size() == 2) {
                        // Two square thumbnails share the width less 30 dp: if that is 90 px on a
                        // 1080 px screen, each is 495 px.
                        int wh = (w_screen - DensityUtil.dip2px(getActivity(), 30)) / 2;
                        Picasso.with(getActivity()).load("http://volunteer.example/" + imglist.get(0).getPathUrl()).placeholder(R.drawable.top_bac).
                                resize(wh, wh).
                                centerCrop().into(picOne);
                        Picasso.with(getActivity()).load("http://volunteer.example/" + imglist.get(1).getPathUrl()).placeholder(R.drawable.top_bac).
                                resize(wh, wh).
                                centerCrop().into(picTwo);
                        picOne.setVisibility(View.VISIBLE);
                        picTwo.setVisibility(View.VISIBLE);
                        picThree.setVisibility(View.GONE);
                        params.height = wh;
                        pic.setLayoutParams(params);
                    } else if (imglist.size() >= 3) {
                        int wh = (w_screen - DensityUtil.dip2px(getActivity(), 40)) / 3;
                        Picasso.with(getActivity()).load("http://volunteer.example/" + imglist.get(0).getPathUrl()).placeholder(R.drawable.top_bac).
                                resize(wh, wh).
                                centerCrop().into(picOne);
                        Picasso.with(getActivity()).load("http://volunteer.example/" + imglist.get(1).getPathUrl()).placeholder(R.drawable.top_bac).
                                resize(wh, wh).
                                centerCrop().into(picTwo);
                        Picasso.with(getActivity()).load("http://volunteer.example/" + imglist.get(2).getPathUrl()).placeholder(R.drawable.top_bac).
                                resize(wh, wh).
                                centerCrop().into(picThree);
                        picOne.setVisibility(View.VISIBLE);
                        picTwo.setVisibility(View.VISIBLE);
                        picThree.setVisibility(View.VISIBLE);
                        params.height = wh;
                        pic.setLayoutParams(params);
                    }
                } else {
                    pic.setVisibility(View.GONE);
                }

                final TextView dianzan = holder.getView(R.id.dianzan);
                dianzan.setText(item.getLikedNums() + "");
                // isLiked is a numeric string; 0 shows the plain icon, and any other number shows
                // the checked one.
                if (Integer.valueOf(item.getIsLiked()) == 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.dz);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dianzan.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.dz_check);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dianzan.setCompoundDrawables(drawable, null, null, null);
                }
                dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current state is read from the item flag, but the new count comes
                        // from the text shown, so the two must agree: a shown 5 becomes 6 on like
                        // and 4 on unlike.
                        if (Integer.valueOf(item.getIsLiked()) == 0) {
                            Drawable drawable = getResources().getDrawable(R.drawable.dz_check);
                            /// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            dianzan.setCompoundDrawables(drawable, null, null, null);
                            // The icon, count and item flag are flipped before the request is sent,
                            // and the CLICKLIKE reply is not handled.
                            item.setLikedNums(Integer.valueOf(dianzan.getText().toString().trim()) + 1 + "");
                            dianzan.setText(item.getLikedNums());
                            item.setIsLiked("1");
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.dz);
                            /// 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            dianzan.setCompoundDrawables(drawable, null, null, null);
                            item.setLikedNums(Integer.valueOf(dianzan.getText().toString().trim()) - 1 + "");
                            dianzan.setText(item.getLikedNums());
                            item.setIsLiked("0");
                        }
                        // The same request, with type 1, is sent for both like and unlike.
                        RequestParams params = new RequestParams();
                        params.put("userId", UrlCommon.userDto.getId());
                        params.put("topicId", item.getId());
                        params.put("type", 1);
                        httpCallBack.httpBack("http://volunteer.example/topicLikedcomplaint/appAdd", params, CLICKLIKE,
                                new TypeToken<BaseInfo<String>>() {
                                }.getType());
                    }
                });
            }
        };
        postbarsList.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail screen opened with BUILDING and closed with RESULT_OK updates the list.
        // Its isLike, dznum and plnum extras overwrite the liked flag, like count and comment
        // count of the row at click_num.
        if(resultCode==Activity.RESULT_OK&&requestCode==BUILDING){
            topicDTOS.get(click_num).setIsLiked(data.getStringExtra("isLike"));
            topicDTOS.get(click_num).setLikedNums(data.getStringExtra("dznum"));
            topicDTOS.get(click_num).setCommentNums(data.getStringExtra("plnum"));
            adapter.notifyDataSetChanged();
        }
    }
}
