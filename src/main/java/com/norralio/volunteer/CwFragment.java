/*
 * Shows a paged, pull-to-refresh list of ShootDTO entries for the current user and lets each row
 * be liked or unliked. onCreateView binds the views, sets up the listeners in initView and sends
 * the first request through loadCw. HttpCallBack reports back into callback or callbackFailure,
 * and a successful page goes through showDzts to showDztsList. The listeners move page, loadCw
 * records scrollPos before a request goes out, and the handlers read both when the page comes
 * back. Each response rebuilds the adapter over the accumulated shootDTOS list and then restores
 * the scroll position.
 */
package com.norralio.volunteer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norralio.common.UrlCommon;
import com.norralio.info.BaseInfo;
import com.norralio.info.ShootDTO;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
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

/**
 * Acts as its own HttpCallBack.CallBack, so list and like responses both arrive in callback and
 * are told apart by requestCode.
 */
public class CwFragment extends Fragment implements HttpCallBack.CallBack{
    View view;
    @Bind(R.id.cw_wm_list)
    ListView cwWmList; //list列表
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int page = 1; //分页开始第几页
    private int rows = 10; //每页查询条数

    private boolean isFirst = true;
    /**
     * Request codes passed to httpBack and matched in callback; only BZFCLIST has a branch in the
     * handlers.
     */
    private final int BZFCLIST = 1;// 加载列表
    private final int BZFCDZ = 2;//点赞
    private HttpCallBack httpCallBack;
    private GsonBuilder builder;
    private Gson gson;
    /**
     * Accumulates every page loaded since the last refresh; the adapter and the item click handler
     * both index into this one list, so their positions line up.
     */
    private List<ShootDTO> shootDTOS = new ArrayList<ShootDTO>();
    private CommonAdapter adapter;

    private int scrollPos;// 记住位置


    /**
     * Holds only the most recent page; its size decides in onLoadmore whether another page may
     * exist.
     */
    private List<ShootDTO> new_shootDTOS = new ArrayList<ShootDTO>();
    /**
     * Screen size in pixels, read in initView; width sizes the row pictures.
     */
    private int width;
    private int height;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.wm_fragment, null);
        // Must run before initView and loadCw, which both use the bound cwWmList and
        // refreshLayout.
        ButterKnife.bind(this, view);
        builder = new GsonBuilder();
        gson = builder.create();
        httpCallBack = new HttpCallBack();

        initView();
        loadCw();
        return view;
    }

    private void loadCw() {
        // Saved before the request so showDztsList can restore the scroll position after it
        // replaces the adapter.
        scrollPos = cwWmList.getFirstVisiblePosition();
        // Registers this fragment as the receiver of the result; done again on every load.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("userId", UrlCommon.userDto.getId());
        params.put("page", page);
        params.put("rows", rows);

        // The TypeToken carries the full generic type BaseInfo<List<ShootDTO>>; callback casts the
        // result back to BaseInfo and its obj to a list.
        httpCallBack.httpBack("http://volunteer.example/shoot/getShootList", params, BZFCLIST, new TypeToken<BaseInfo<List<ShootDTO>>>() {}.getType());
    }

    private void initView() {

        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, so showDzts clears the old rows instead of
                // appending.
                isFirst = false;
                page = 1;
                loadCw();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A page shorter than rows (10) means there is no more, so the spinner is closed
                // without a request. For example, a last page of 7 entries stops paging.
                if (new_shootDTOS.size() == rows) {
                    isFirst = false;
                    // page is incremented before the request, and callbackFailure steps it back if
                    // the load fails.
                    page++;
                    loadCw();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });

        cwWmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), QxxwyInfoActivity.class);
                // position indexes shootDTOS directly because the adapter is built over that same
                // list.
                intent.putExtra("id", shootDTOS.get(position).getId());
                getActivity().startActivity(intent);
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void callback(Object obj, int requestCode) {
        // the view was destroyed (and its views unbound) while the request was out
        if (getView() == null) return;
        // Like responses (BZFCDZ) pass through here without any handling.
        if (requestCode == BZFCLIST) {
            BaseInfo baseInfo = (BaseInfo) obj;
            if (baseInfo.isSuccess()) {
                new_shootDTOS = (List) baseInfo.getObj();
                showDzts();
            } else {
                // A failure reported by the server takes the same path as a failed request, so the
                // refresh or load-more indicator is still closed.
                callbackFailure(baseInfo.getMsg(), requestCode);
            }
        }

    }

    @Override
    public void callbackFailure(String msg, int requestCode) {
        // the view was destroyed (and its views unbound) while the request was out
        if (getView() == null) return;
        if (requestCode == BZFCLIST) {
            // Page 1 means a first load or a refresh; any later page came from load-more.
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                // Undoes the increment from onLoadmore so the next pull retries the same page. A
                // failed page 3 leaves page at 2, and the next load-more asks for 3 again.
                page--;
                refreshLayout.finishLoadmore();
            }
        }
    }

    private void showDzts() {
        // A missing obj becomes an empty list, so the loop in showDztsList and the size check in
        // onLoadmore never see null.
        if (new_shootDTOS == null) {
            new_shootDTOS = new ArrayList<ShootDTO>();
        }


        // Page 1 replaces the list; later pages are appended to it.
        if (page == 1) {
            refreshLayout.finishRefresh();
            shootDTOS.clear();
            showDztsList();
        } else {
            refreshLayout.finishLoadmore();
            showDztsList();
        }


    }

    private void showDztsList() {
        for (int i = 0; i < new_shootDTOS.size(); i++) {
            shootDTOS.add(new_shootDTOS.get(i));
        }

        // A new adapter is built over the whole accumulated list on every response, which resets
        // the ListView's scroll; the selection at the end puts it back.
        adapter = new CommonAdapter<ShootDTO>(getActivity(), R.layout.cw_wm_item, shootDTOS) {
            @Override
            protected void convert(ViewHolder holder, final ShootDTO item, int position) {
                holder.setText(R.id.title, item.getContent());
                holder.setText(R.id.time, item.getCreateTime());
                holder.setText(R.id.dianzan, item.getLikedNums() + "");
                ImageView pic = holder.getView(R.id.pic);
                // The picture's visibility is chosen on every bind because row views are reused,
                // so a row without files must hide a picture left over from an earlier item.
                if (item.getFileList() != null && item.getFileList().size() != 0) {
                    pic.setVisibility(View.VISIBLE);
                    // Only the first file is shown, with its path appended to the base address. It
                    // is cropped to the row width minus 70dp and a 5:3 shape, dividing before
                    // multiplying. If 70dp is 210px on a 1080px screen, 870/5*3 gives 870x522.
                    Picasso.with(getActivity()).load("http://volunteer.example/"+item.getFileList().get(0).getPathUrl()).placeholder(R.drawable.top_bac)
                            .resize(width - DensityUtil.dip2px(getActivity(),70), (width - DensityUtil.dip2px(getActivity(),70))/5*3).centerCrop().into(pic);
                } else {
                    pic.setVisibility(View.GONE);
                }
                final TextView dianzan = holder.getView(R.id.dianzan);
                // isLiked 0 shows the dz icon; any other value shows dz_check.
                if (Integer.valueOf(item.getIsLiked()) == 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.dz);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; without them the icon would have no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dianzan.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.dz_check);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dianzan.setCompoundDrawables(drawable, null, null, null);
                }

                // Values 1 and 3 of examine each get a badge image; every other value hides the
                // badge so a reused row does not keep one from a previous item.
                if(item.getExamine()==1){
                    holder.setVisible(R.id.state, true);
                    holder.setImageResource(R.id.state, R.drawable.yishouli);
                }else if(item.getExamine()==3){
                    holder.setVisible(R.id.state, true);
                    holder.setImageResource(R.id.state, R.drawable.finished);
                }else{
                    holder.setVisible(R.id.state, false);
                }

                dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screen is updated before the request is sent. The count is parsed
                        // from the text currently shown and moved by one, so '12' becomes '13' on
                        // a like. item.isLiked is changed too, so a later rebind shows the same
                        // state.
                        if (Integer.valueOf(item.getIsLiked()) == 0) {
                            Drawable drawable = getResources().getDrawable(R.drawable.dz_check);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            dianzan.setCompoundDrawables(drawable, null, null, null);
                            dianzan.setText(String.valueOf(Integer.valueOf(dianzan.getText().toString().trim()) + 1));
                            item.setIsLiked(1);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.dz);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            dianzan.setCompoundDrawables(drawable, null, null, null);
                            dianzan.setText(String.valueOf(Integer.valueOf(dianzan.getText().toString().trim()) - 1));
                            item.setIsLiked(0);
                        }


                        // Sends only userId and shootId. Neither callback nor callbackFailure has
                        // a BZFCDZ branch, so the on-screen state set above is not revisited when
                        // the reply arrives.
                        RequestParams params1 = new RequestParams();
                        params1.put("userId", UrlCommon.userDto.getId());
                        params1.put("shootId", item.getId());
                        httpCallBack.httpBack("http://volunteer.example/shootLikedcomplaint/appAdd", params1, BZFCDZ, new TypeToken<BaseInfo<String>>() {}.getType());

                    }
                });

            }
        };
        cwWmList.setAdapter(adapter);

        // Page 1 restores scrollPos as it was. Later pages land one row past where the user was
        // when load-more began, so a first visible row of 5 puts row 6 at the top.
        if (page == 1) {
            cwWmList.setSelection(scrollPos);
        } else {
            cwWmList.setSelection(scrollPos + 1);
        }


    }
}
