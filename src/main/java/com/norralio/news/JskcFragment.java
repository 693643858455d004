/*
 * Shows a paged list of the courses of the lecturer whose id TeacherInfoActivity.jsId holds,
 * fetched ten rows at a time through HttpCallBack. onCreateView binds the views, wires the
 * listeners in initView and requests page 1. Pull-to-refresh goes back to page 1, and load-more
 * asks for the next page only when the last reply filled a whole page. Replies arrive in callback
 * or callbackFailure, which end the matching indicator and then either append the rows and rebuild
 * the adapter or step page back. Tapping a row opens ClassInfoActivity with that course as JSON.
 */
package com.norralio.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.Course;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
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

/**
 * 讲师课程
 */
public class JskcFragment extends Fragment implements HttpCallBack.CallBack {
     View view;
    @Bind(R.id.yzdjt_list)
    ListView kcygList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HttpCallBack httpCallBack;

    private CommonAdapter adapter;

    /**
     * courses is everything shown so far and backs the adapter; new_courses is only the last page
     * received, and its size decides whether load-more may go on.
     */
    private List<Course> courses = new ArrayList<>();
    private List<Course> new_courses = new ArrayList<>();

    /**
     * page is 1-based and is advanced before a load-more request, so callbackFailure has to step
     * it back when that request fails.
     */
    private int page = 1;
    private int rows = 10;

    private final int JSKC = 1;

    private int jsId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yzdjt_fragment, null);
        ButterKnife.bind(this, view);

        httpCallBack = new HttpCallBack();
        initView();

        // Read once from a static on TeacherInfoActivity, so it must be set before this view is
        // created; refresh and load-more reuse this copy.
        jsId = TeacherInfoActivity.jsId;
        loadKcyg();

        return view;
    }

    private void loadKcyg() {
        // Registers this fragment as the receiver before every request, because the reply comes
        // back only through callback or callbackFailure.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("licuturerId", jsId);
        params.put("page", page);
        params.put("rows", rows);
        httpCallBack.httpBack("http://volunteer.example/course/lecturerCourseDataGrid", params, JSKC, new TypeToken<BaseInfo<List<Course>>>() {
        }.getType());
    }

    private boolean isFirst = true;
    /**
     * First visible row saved before a load-more, used to put the list back in place after the
     * adapter is replaced.
     */
    private int scrollPos;

    private void initView() {
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                                                @Override
                                                public void onLoadmore(RefreshLayout refreshlayout) {

                                                    // A full last page of 10 rows means more may follow,
                                                    // so page goes up and the next slice is requested; a
                                                    // short page, e.g. 7 rows, just closes the
                                                    // indicator. After a failed load-more new_courses
                                                    // still holds the earlier full page, so a retry is
                                                    // allowed.
                                                    if (new_courses.size() == rows) {
                                                        isFirst = false;
                                                        page++;
                                                        scrollPos = kcygList.getFirstVisiblePosition();
                                                        loadKcyg();
                                                    } else {
                                                        refreshLayout.finishLoadmore();
                                                    }
                                                }
                                            }
        );
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                                               @Override
                                               public void onRefresh(RefreshLayout refreshlayout) {
                                                   isFirst = false;
                                                   // Back to page 1 and the top; courses is cleared
                                                   // only when that reply succeeds, so a failed refresh
                                                   // keeps the old rows.
                                                   page = 1;
                                                   scrollPos = 0;
                                                   loadKcyg();
                                               }
                                           }

        );

        kcygList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ClassInfoActivity.class);
                intent.putExtra("courseStr", HttpCallBack.gson.toJson(courses.get(position)));
                intent.putExtra("haveSign", true);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callback and callbackFailure check getView() so a late reply
        // leaves them alone.
        ButterKnife.unbind(this);
    }

    @Override
    public void callback(Object object, int resultCode) {
        // a reply that arrives after onDestroyView has no views left to show it in
        if (getView() == null) return;
        switch (resultCode) {
            case JSKC:
                BaseInfo<List<Course>> info = (BaseInfo<List<Course>>) object;
                if (info.isSuccess()) {
                    new_courses = info.getObj();
                    showCourses();
                } else {
                    // An unsuccessful reply takes the same path as a transport failure: the
                    // indicator ends and the page step is undone.
                    callbackFailure(info.getMsg(), resultCode);
                }
                break;
        }
    }

    @Override
    public void callbackFailure(String errorMessage, int resultCode) {
        // a reply that arrives after onDestroyView has no views left to show it in
        if (getView() == null) return;
        // Page 1 is an initial load or refresh, so only that indicator closes; a later page was
        // advanced by onLoadmore, so e.g. a failed request for page 3 leaves page at 2.
        if (page == 1) { refreshLayout.finishRefresh(); } else { page--; refreshLayout.finishLoadmore(); }
    }

    private void showCourses() {
        // A reply without a list counts as an empty page, which also stops further load-more.
        if (new_courses == null)
            new_courses = new ArrayList<>();

        if (page == 1) {
            refreshLayout.finishRefresh();
            courses.clear();
            showCoursesList();
        } else {
            refreshLayout.finishLoadmore();
            showCoursesList();
        }
    }

    private void showCoursesList() {
        for (int i = 0; i < new_courses.size(); i++) {
            courses.add(new_courses.get(i));
        }

        // A new adapter is built on every reply over the same courses list, which resets the
        // scroll; the setSelection below restores it.
        adapter = new CommonAdapter<Course>(getActivity(), R.layout.kcyg_item, courses) {
            @Override
            protected void convert(ViewHolder viewHolder, Course course, int position) {
                ImageView pic = viewHolder.getView(R.id.pic);
                if(course.getCoursePic() != null && !course.getCoursePic().trim().equals("")) {
                    // Picture names are resolved under upImages on the server and cropped to 120
                    // by 90 dp.
                    Picasso.with(getActivity()).load("http://volunteer.example/upImages/" + course.getCoursePic()).placeholder(R.mipmap.logo)
                            .resize(DensityUtil.dip2px(getActivity(), 120), DensityUtil.dip2px(getActivity(), 90)).centerCrop().into(pic);
                }else{
                    pic.setImageResource(R.drawable.xyzy_text);
                }
                viewHolder.setText(R.id.yg_title, course.getCourseName());
                viewHolder.setText(R.id.type, course.getCourseTypeName());
                viewHolder.setText(R.id.who, course.getLecturerName());
            }
        };
        kcygList.setAdapter(adapter);

        // Page 1 goes to scrollPos, which is 0 after a refresh; a later page selects one row past
        // the saved first visible row, e.g. 5 becomes 6.
        if (page == 1)
            kcygList.setSelection(scrollPos);
        else
            kcygList.setSelection(scrollPos + 1);
    }

}
