/*
 * Shows a paged, searchable, type-filtered list of topics with pull-to-refresh, lets the user
 * like, open or share a topic, and opens the screen for adding one. onCreateView binds views,
 * builds the dialog and listeners, then requests the first page and the type list. Every server
 * reply returns through callback, keyed by the request code sent with it. The search, filter,
 * refresh and load-more paths share the page, rows, titleStr and type state; each resets or
 * advances page before calling loadPostBars, and replies are accumulated in topicDTOS.
 */
package com.norralio.volunteer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.Likes;
import com.norralio.info.ServiceType;
import com.norralio.info.TopicDTO;
import com.norralio.info.TopicFile;
import com.norralio.post.AddPostBarActivity;
import com.norralio.post.PostBarInfoActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.view.CustomProgressDialog;
import com.norralio.view.RoundImageView;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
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

/**
 * RuntimePermissions makes the annotation processor generate HdFragmentPermissionsDispatcher,
 * which the share button uses to reach getSD only after the storage permissions are settled.
 */
@RuntimePermissions
public class HdFragment extends Fragment implements HttpCallBack.CallBack {
    View view ;
    @Bind(R.id.title_bac)
    ImageView titleBac;
    @Bind(R.id.fenlei)
    TextView fenlei;
    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.remove_all)
    ImageView removeAll;
    @Bind(R.id.serach_layout)
    RelativeLayout serachLayout;
    @Bind(R.id.postbars_list)
    ListView postbarsList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Replaced by a new adapter on every loaded page. onActivityResult notifies whichever adapter
     * is current.
     */
    private CommonAdapter adapter;
    private String[] postTypes;
    /**
     * Screen size in pixels, filled in initView; width drives the picture sizes in each row.
     */
    private int width;
    private int height;
    /**
     * Preferences file "userInfo"; editor is used only to store the total topic count from the
     * ALLPOSTNUM reply.
     */
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    private CustomProgressDialog dialog;
    /**
     * Search text sent as the title parameter; set to null when the search box is cleared.
     */
    private String titleStr ;
    /**
     * Selected type id sent with every list request; it starts at 0, the same id given to the
     * entry prepended to the type list.
     */
    private int type;
    private HttpCallBack httpCallBack;
    /**
     * One-based page number. callbackFailure steps it back after a failed load-more.
     */
    private int page =1 ;
    /**
     * Page size, and also the test for whether another page may exist: load-more only proceeds
     * when the last reply held exactly this many topics.
     */
    private int rows =10;
    /**
     * Index into topicDTOS of the row last opened or shared; onActivityResult and ShareWeb read it
     * later, so it must be set before either screen starts.
     */
    private int click_num;
    private boolean isFirst = true;
    /**
     * Request codes that callback and callbackFailure use to tell replies apart.
     */
    private final int POSTBARSLIST = 1;
    private final int CLICKLIKE = 2;
    private final int POSTBARTYPE = 33;
    private final int ALLPOSTNUM=444;
    /**
     * Every topic shown so far, across pages; cleared when a page-1 reply arrives.
     */
    private List<TopicDTO> topicDTOS = new ArrayList<>();
    private List<ServiceType> postBarsTypeInfos;
    /**
     * Topics from the latest reply only; its size decides whether load-more fetches another page.
     */
    private List<TopicDTO> new_topicDTOs = new ArrayList<>();
    /**
     * First visible list position captured before each load and restored after the adapter is
     * rebuilt, so the list does not jump to the top.
     */
    private int scrollPos;
    /**
     * Request code for the detail screen; onActivityResult only handles results carrying it.
     */
    private final int BUILDING = 9;

    public HdFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hd_fragment, null);
        // Must run before initView, which attaches listeners to the bound views.
        ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // initView creates the dialog that loadPostBars shows and measures the width used by row
        // layout, so it has to come before the first load.
        initView();
        // Created before the two requests below, which both go through it.
        httpCallBack = new HttpCallBack();
        loadPostBars();
        loadPostBarsType();
        return view;
    }

    @OnClick({R.id.search, R.id.add_postbar, R.id.remove_all,R.id.fenlei})
    public void onViewClicked(View view) {
        // All four clickable views share this handler; the branch is chosen by view id.
        switch (view.getId()) {
            case R.id.search:
                titleStr = editSearch.getText().toString();
                // Blank or whitespace-only input is ignored. Non-blank input is kept untrimmed as
                // the title filter.
                if (!titleStr.trim().equals("")){
                    isFirst = false ;
                    // Resetting to page 1 makes showPostBars clear the list, so the search results
                    // replace the current rows instead of being appended.
                    page = 1 ;
                    loadPostBars();
                }
                break;
            case R.id.add_postbar:
                startActivity(new Intent(getActivity(), AddPostBarActivity.class));
                break;
            case R.id.remove_all:
                isFirst = false ;
                page = 1 ;
                // Dropping the title filter and reloading page 1 brings back the unfiltered list
                // under the current type.
                titleStr = null ;
                editSearch.setText("");
                loadPostBars();
                break;
            case R.id.fenlei:
                // The picker only opens once the type list has arrived; before that, or when the
                // list is empty, the click does nothing.
                if (postBarsTypeInfos!=null&&postBarsTypeInfos.size()>0) {
                    postTypes = new String[postBarsTypeInfos.size()];
                    // Names are copied in list order, so the picker index maps straight back to
                    // postBarsTypeInfos.
                    for (int i = 0; i < postBarsTypeInfos.size(); i++) {
                        postTypes[i] = postBarsTypeInfos.get(i).getName();
                    }
                    OptionPicker picker = new OptionPicker(getActivity(), postTypes);
                    picker.setOffset(3);
                    picker.setSelectedIndex(0);
                    picker.setTextSize(17);
                    picker.setTextColor(Color.parseColor("#fecc48"));
                    picker.setDividerColor(Color.parseColor("#fecc48"));
                    picker.setTopLineColor(Color.parseColor("#fecc48"));
                    picker.setCancelTextColor(Color.parseColor("#fecc48"));
                    picker.setSubmitTextColor(Color.parseColor("#fecc48"));
                    picker.setCycleDisable(true);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            fenlei.setText(item);
                            isFirst=false ;
                            page = 1 ;
                            // Index 0 is the entry prepended in callback, so picking it sets type
                            // to 0.
                            type = postBarsTypeInfos.get(index).getId();
                            loadPostBars();
                        }
                    });
                    picker.show();
                }
                break;
        }
    }

    /**
     * Requests the type list; callback receives the reply under POSTBARTYPE and parses it as a
     * list of ServiceType.
     */
    private void loadPostBarsType() {
        // Hands this fragment to httpCallBack before the request, so that callback or
        // callbackFailure receive the reply.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("pid", 141);
        httpCallBack.httpBack("http://volunteer-portal.example/dictionary/findByParentId", params, POSTBARTYPE,new TypeToken<BaseInfo<List<ServiceType>>>(){}.getType());
    }

    private void loadPostBars() {
        // The dialog shown here is dismissed only by the POSTBARSLIST branch of callback or
        // callbackFailure.
        dialog.show();
        // Captured before the reply rebuilds the adapter; showPostBarsList restores it.
        scrollPos = postbarsList.getFirstVisiblePosition();
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        params.put("title", titleStr);
        params.put("type", type);
        // Requires UrlCommon.userDto to be set before any list load.
        params.put("appUserId",UrlCommon.userDto.getId());
        httpCallBack.httpBack("http://volunteer-portal.example/topic/getTopicList", params, POSTBARSLIST, new TypeToken<BaseInfo<List<TopicDTO>>>() {
        }.getType());
    }

    private void initView() {
        dialog = new CustomProgressDialog(getActivity(), "加载中...", R.drawable.frame);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        // Pushes the title bar down by the status-bar height.
        SysUtil.setMargin(title, 0, DensityUtil.getStatusBarHeight(getActivity()), 0, 0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isFirst = false ;
                page = 1;
                loadPostBars();
                getAllPostNum();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // A full last page means more may follow. For example, with rows 10 a 10-item
                // reply requests page 2, while a 7-item reply just stops the load-more indicator.
                if (new_topicDTOs.size() == rows) {
                    isFirst = false ;
                    page++;
                    loadPostBars();
                } else {
                    HdFragment.this.refreshLayout.finishLoadmore();
                }
            }
        });
        postbarsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored so onActivityResult knows which row to update when the detail screen
                // returns.
                click_num = position;
                Intent intent = new Intent(getActivity(), PostBarInfoActivity.class);
                intent.putExtra("id", topicDTOS.get(position).getId());
                startActivityForResult(intent, BUILDING);
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The clear button is shown only while the search box holds text.
                if (!editSearch.getText().toString().equals("")) {
                    removeAll.setVisibility(View.VISIBLE);
                } else {
                    removeAll.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, nulling the bound view fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void callback(Object o, int requestCode) {
        if (requestCode == POSTBARSLIST) {
            dialog.dismiss();
            // The cast relies on the TypeToken passed with this request code in loadPostBars.
            BaseInfo<List<TopicDTO>> baseInfo = (BaseInfo<List<TopicDTO>>) o;
            if (baseInfo.isSuccess()) {
                // getObj may be null; showPostBars turns that into an empty list.
                new_topicDTOs = baseInfo.getObj() ;
                showPostBars();
            } else {
                // A reply that arrives but reports no success takes the same rollback path as a
                // failed request.
                callbackFailure(baseInfo.getMsg(), requestCode);
            }
        } else if (requestCode == CLICKLIKE) {
            BaseInfo<Likes> baseInfo = (BaseInfo<Likes>) o;
            if (baseInfo.isSuccess()) {
            }
        }else if(requestCode == ALLPOSTNUM){
            BaseInfo<String> baseInfo = (BaseInfo<String>) o;
            if (baseInfo.isSuccess()) {
                // Integer.valueOf throws NumberFormatException if the reply is not a plain integer
                // string; the value is stored under "num".
                int num = Integer.valueOf(baseInfo.getObj());
                editor.putInt("num",num);
                editor.commit();
            }
        }else if(requestCode == POSTBARTYPE) {
            BaseInfo<List<ServiceType>> baseInfo = (BaseInfo<List<ServiceType>>) o;
            if (baseInfo.isSuccess()) {
                postBarsTypeInfos = baseInfo.getObj();
                // Prepends a synthetic entry with id 0, which shifts every server type one index
                // down in the picker. When getObj is null nothing is added and the picker stays
                // disabled.
                if(postBarsTypeInfos!=null){
                    ServiceType info = new ServiceType() ;
                    info.setName("全部");
                    info.setId(0);
                    postBarsTypeInfos.add(0,info);
                }
            }
        }
    }

    /**
     * Page 1 replaces the list and ends the refresh animation. Any other page appends and ends the
     * load-more animation.
     */
    private void showPostBars() {
        if (new_topicDTOs == null){
            new_topicDTOs=new ArrayList<>();
        }
        if (page == 1) {
            refreshLayout.finishRefresh();
            topicDTOS.clear();
            showPostBarsList();
        } else {
            refreshLayout.finishLoadmore();
            showPostBarsList();
        }
    }

    /**
     * Appends the new page, then builds a fresh adapter over the whole list; convert fills each
     * row as the list draws it.
     */
    private void showPostBarsList() {
        for (int i = 0; i < new_topicDTOs.size(); i++) {
            topicDTOS.add(new_topicDTOs.get(i));
        }
        adapter = new CommonAdapter<TopicDTO>(getActivity(), R.layout.postbars_item, topicDTOS) {
            @Override
            protected void convert(ViewHolder viewHolder, final TopicDTO item, final int position) {
                viewHolder.setText(R.id.name, item.getUserName());
                // createTime is a string of milliseconds since the epoch; Long.valueOf throws on
                // anything else.
                Date date = new Date(Long.valueOf(item.getCreateTime()));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                viewHolder.setText(R.id.time, sdf.format(date));
                RoundImageView head = viewHolder.getView(R.id.head);
                // The avatar is loaded only when its URL is non-blank.
                if (item.getUserHeadPic() != null && !item.getUserHeadPic().trim().equals("")) {
                    Picasso.with(getActivity()).load(item.getUserHeadPic()).placeholder(R.mipmap.logo).resize(DensityUtil.dip2px(getActivity(), 50), DensityUtil.dip2px(getActivity(), 50)).centerCrop().into(head);
                }
                // Builds the title as the type name in brackets followed by the topic title.
                String typeName = "【" + item.getTypeName() + "】" + item.getTitle() ;
                TextView title = viewHolder.getView(R.id.title);
                // isEssence 0 shows the plain title; any other number shows it with a badge.
                if(Integer.valueOf(item.getIsEssence())==0){
                    title.setText(typeName);
                }else{
                    ImageSpan imgSpan = new ImageSpan(BitmapFactory.decodeResource(getResources(),R.drawable.jht));
                    SpannableString spanString = new SpannableString(typeName);
                    // The badge image replaces the last character of the string. For example,
                    // "【A】Hello" has length 8, so the span covers index 7, the final "o".
                    spanString.setSpan(imgSpan,typeName.length()-1,typeName.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    title.setText(spanString);
                }
                viewHolder.setText(R.id.content, item.getContent());
                viewHolder.setText(R.id.liuyan, item.getCommentNums() + "");
                ImageView image_one = viewHolder.getView(R.id.pic_one);
                ImageView image_two = viewHolder.getView(R.id.pic_two);
                ImageView image_three = viewHolder.getView(R.id.pic_three);
                List<TopicFile> fileList = item.getFileList();
                LinearLayout pics = viewHolder.getView(R.id.pics);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pics.getLayoutParams();
                List<TopicFile> imageFiles = new ArrayList<>();
                List<TopicFile> voiceFiles = new ArrayList<>();
                // Only isImage "1" and "0" are sorted; other values are skipped. getFileList must
                // not be null.
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).getIsImage().equals("1")) {
                        imageFiles.add(fileList.get(i));
                    } else if (fileList.get(i).getIsImage().equals("0")) {
                        voiceFiles.add(fileList.get(i));
                    }
                }
                if (imageFiles.size() > 0) {
                    pics.setVisibility(View.VISIBLE);
                    // One image spans the row at a 5:3 ratio. With width 1080 and dip2px(20)
                    // giving 60, picWidth is 1020 and picHeight is 1020/5*3 = 612; the division
                    // comes first, so it truncates.
                    if (imageFiles.size() == 1) {
                        int picHeight = (width- DensityUtil.dip2px(getActivity(),20))/5*3 ;
                        int picWidth = width-DensityUtil.dip2px(getActivity(),20) ;
                        Picasso.with(getActivity()).load("http://volunteer-portal.example/" + imageFiles.get(0).getPathUrl()).placeholder(R.drawable.top_bac).resize(picWidth, picHeight).centerCrop().into(image_one);
                        image_one.setVisibility(View.VISIBLE);
                        image_two.setVisibility(View.GONE);
                        image_three.setVisibility(View.GONE);
                        // The container height is set to match the pictures, because its layout
                        // params are not otherwise resized.
                        layoutParams.height = picHeight ;
                        pics.setLayoutParams(layoutParams);
                    } else if (imageFiles.size() == 2) {
                        // Two square images with 30dp of total gaps. Using the same numbers with
                        // dip2px(30) giving 90, side is (1080-90)/2 = 495.
                        int side = (width- DensityUtil.dip2px(getActivity(),30))/2 ;
                        Picasso.with(getActivity()).load("http://volunteer-portal.example/" + imageFiles.get(0).getPathUrl()).placeholder(R.drawable.top_bac).resize(side, side).centerCrop().into(image_one);
                        Picasso.with(getActivity()).load("http://volunteer-portal.example/" + imageFiles.get(1).getPathUrl()).placeholder(R.drawable.top_bac).resize(side, side).centerCrop().into(image_two);
                        image_one.setVisibility(View.VISIBLE);
                        image_two.setVisibility(View.VISIBLE);
                        image_three.setVisibility(View.GONE);
                        layoutParams.height = side ;
                        pics.setLayoutParams(layoutParams);
                    } else if (imageFiles.size() >= 3) {
                        // Three or more images show only the first three. With dip2px(40) giving
                        // 120, side is (1080-120)/3 = 320.
                        int side = (width- DensityUtil.dip2px(getActivity(),40))/3;
                        Picasso.with(getActivity()).load("http://volunteer-portal.example/" + imageFiles.get(0).getPathUrl()).placeholder(R.drawable.top_bac).resize(side, side).centerCrop().into(image_one);
                        Picasso.with(getActivity()).load("http://volunteer-portal.example/" + imageFiles.get(1).getPathUrl()).placeholder(R.drawable.top_bac).resize(side, side).centerCrop().into(image_two);
                        Picasso.with(getActivity()).load("http://volunteer-portal.example/" + imageFiles.get(2).getPathUrl()).placeholder(R.drawable.top_bac).resize(side, side).centerCrop().into(image_three);
                        image_one.setVisibility(View.VISIBLE);
                        image_two.setVisibility(View.VISIBLE);
                        image_three.setVisibility(View.VISIBLE);
                        layoutParams.height = side ;
                        pics.setLayoutParams(layoutParams);
                    }
                } else {
                    pics.setVisibility(View.GONE);
                }
                final TextView dianzan = viewHolder.getView(R.id.dianzan);
                dianzan.setText(item.getLikedNums() + "");
                // isLiked "0" shows the unchecked icon. setCompoundDrawables draws using the
                // drawable's own bounds, so they are set first.
                if(Integer.valueOf(item.getIsLiked())==0){
                    Drawable nav_up = getResources().getDrawable(R.drawable.dz);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    dianzan.setCompoundDrawables(nav_up, null, null, null);
                }else{
                    Drawable nav_up = getResources().getDrawable(R.drawable.dz_check);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    dianzan.setCompoundDrawables(nav_up, null, null, null);
                }
                dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the state on screen and in the item before the request is sent.
                        // The new count is the displayed number plus or minus one, and the request
                        // carries the same parameters in both directions.
                        if (Integer.valueOf(item.getIsLiked())==0) {
                            Drawable nav_up = getResources().getDrawable(R.drawable.dz_check);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            dianzan.setCompoundDrawables(nav_up, null, null, null);
                            item.setLikedNums(String.valueOf(Integer.valueOf(dianzan.getText().toString().trim()) + 1));
                            dianzan.setText(item.getLikedNums());
                            item.setIsLiked("1");
                        } else {
                            Drawable nav_up = getResources().getDrawable(R.drawable.dz);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            dianzan.setCompoundDrawables(nav_up, null, null, null);
                            item.setLikedNums(String.valueOf(Integer.valueOf(dianzan.getText().toString().trim()) - 1));
                            dianzan.setText(item.getLikedNums());
                            item.setIsLiked("0");
                        }
                        RequestParams params = new RequestParams();
                        params.put("userId", UrlCommon.userDto.getId());
                        params.put("topicId", item.getId());
                        params.put("type", 1);
                        // The reply is routed to callback as CLICKLIKE.
                        httpCallBack.httpBack("http://volunteer-portal.example/topicLikedcomplaint/appAdd", params, CLICKLIKE, new TypeToken<BaseInfo<Likes>>() {
                        }.getType());
                    }
                });
                viewHolder.setOnClickListener(R.id.head_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(UrlCommon.userDto.getId()==Long.valueOf(item.getUserId())){

                        }

                    }
                });
                viewHolder.setOnClickListener(R.id.fenxiang, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the permission check so ShareWeb later builds the link for
                        // this row.
                        click_num = position ;
                        // The generated dispatcher calls getSD once the storage permissions are
                        // held or granted.
                        HdFragmentPermissionsDispatcher.getSDWithPermissionCheck(HdFragment.this);
                    }
                });
            }
        };
        postbarsList.setAdapter(adapter);
        // The adapter was just replaced, which would reset the scroll. Page 1 restores the saved
        // position, and later pages restore one row past it.
        if (page == 1) {
            postbarsList.setSelection(scrollPos);
        } else {
            postbarsList.setSelection(scrollPos + 1);
        }
    }

    @Override
    public void callbackFailure(String s, int requestCode) {
        // Only list loads need cleanup; failures of the other requests are ignored.
        if (requestCode == POSTBARSLIST) {
            dialog.dismiss();
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                // Undoes the page++ from load-more. For example, if moving from page 2 to page 3
                // fails, page returns to 2 and the next load-more asks for page 3 again.
                page--;
                refreshLayout.finishLoadmore();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the detail screen must return data with the extras isLike, dznum and plnum.
        // These are copied into the row at click_num, and the list is redrawn.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == BUILDING) {
                topicDTOS.get(click_num).setIsLiked(data.getStringExtra("isLike"));
                topicDTOS.get(click_num).setLikedNums(data.getStringExtra("dznum"));
                topicDTOS.get(click_num).setCommentNums(data.getStringExtra("plnum"));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the total topic count; only the refresh path calls it, and the ALLPOSTNUM branch of
     * callback stores the result.
     */
    private void getAllPostNum() {
        httpCallBack.onCallBack(this);
        httpCallBack.httpBackWithoutParams("http://volunteer-portal.example/topic/topicTotalNum", ALLPOSTNUM, new TypeToken<BaseInfo<String>>(){}.getType());
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getSD() {
        // Opens a share board limited to four targets. Choosing one goes through
        // shareBoardlistener, which performs the actual share.
        new ShareAction(getActivity()).withText("班组+家+").setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).setShareboardclickCallback(shareBoardlistener).open();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which then calls getSD, refuseSD or
        // neverAskSD.
        HdFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reports the share outcome with a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param share_media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * @descrption 分享成功的回调
         * @param share_media 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(),"成功了",Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getActivity(), "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param share_media 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(),"取消了",Toast.LENGTH_LONG).show();
        }
    };

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Only a non-null platform leads to a share.
            if (share_media != null) {
                ShareWeb(R.mipmap.logo, share_media);
            }

        }
    };

    /**
     * Builds a web share for the row at click_num, using the logo as the thumbnail. The link
     * carries the topic id, the description is the author name and the title is the topic title,
     * and it is sent straight to the chosen platform.
     */
    private void ShareWeb(int image, SHARE_MEDIA share_media) {
        UMImage thumb = new UMImage(getActivity(), image);
        UMWeb web = new UMWeb("http://volunteer-portal.example/share/topicDetail?topicId="+topicDTOS.get(click_num).getId());
        web.setThumb(thumb);  //缩略图
        web.setDescription(topicDTOS.get(click_num).getUserName());//描述
        web.setTitle(topicDTOS.get(click_num).getTitle());//标题
        new ShareAction(getActivity()).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void refuseSD() {

    }

    //不再询问状态下执行
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void neverAskSD() {

    }
}
