/*
 * Shows a paged list of upcoming courses for the course type held in YzdjtActivity.checkId,
 * fetched ten rows at a time through HttpCallBack. onCreateView registers with
 * YzdjtActivity.mActivity, so that backCheckedId can restart at page 1 when another type is
 * picked. Pull-to-refresh likewise restarts, and load-more asks for the next page only when the
 * last reply filled a whole page. Replies arrive in callback or callbackFailure, which end the
 * matching indicator and then either append the rows and rebuild the adapter or step page back.
 * Tapping a row opens ClassInfoActivity with that course as JSON.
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
 * 课程预告
 */
public class KcygFragment extends Fragment implements HttpCallBack.CallBack, YzdjtActivity.CheckedCallBack {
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
     * page is 1-based and is advanced before a load-more request, so a failed request must step it
     * back.
     */
    private int page = 1;
    private int rows = 10;

    private final int KCYG = 1;

    private int courseType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yzdjt_fragment, null);
        ButterKnife.bind(this, view);

        httpCallBack = new HttpCallBack();
        // Registers before the first load so that a later type choice reaches backCheckedId;
        // mActivity must already be set.
        YzdjtActivity.mActivity.onCheckedCallBack(this);

        initView();

        courseType = YzdjtActivity.checkId;
        loadKcyg();

        return view;
    }

    private void loadKcyg() {
        // Registers this fragment as the receiver before every request, because the reply comes
        // back only through callback or callbackFailure.
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("courseType", courseType);
        params.put("page", page);
        params.put("rows", rows);
        httpCallBack.httpBack("http://volunteer.example/course/courseDataGrid", params, KCYG, new TypeToken<BaseInfo<List<Course>>>() {
        }.getType());
    }

    private boolean isFirst = true;
    private int scrollPos;

    private void initView() {
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                                                @Override
                                                public void onLoadmore(RefreshLayout refreshlayout) {
                                                    // A full page of 10 rows means more may follow, so
                                                    // the next page is requested; a short page, e.g. 3
                                                    // rows, just closes the indicator. A failed
                                                    // load-more leaves new_courses full, so it can be
                                                    // retried.
                                                    if (new_courses.size() == rows) {
                                                        isFirst = false;
                                                        page++;
                                                        // Saved because the adapter is replaced on reply and
                                                        // the list has to be put back here.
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
                                                   // only when that reply succeeds.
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
        // The reply may come after onDestroyView unbound the views.
        if (getView() == null) return;
        switch (resultCode) {
            case KCYG:
                BaseInfo<List<Course>> info = (BaseInfo<List<Course>>) object;
                // A failed reply leaves the list as it was.
                if (info.isSuccess()) {
                    new_courses = info.getObj();
                    showCourses();
                } else {
                    // An unsuccessful reply takes the same path as a transport failure, with no
                    // message shown.
                    callbackFailure(info.getMsg(), resultCode);
                }
                break;
        }
    }

    @Override
    public void callbackFailure(String errorMessage, int resultCode) {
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
        // scroll; setSelection below restores it.
        adapter = new CommonAdapter<Course>(getActivity(), R.layout.kcyg_item, courses) {
            @Override
            protected void convert(ViewHolder viewHolder, Course course, int position) {
                ImageView pic = viewHolder.getView(R.id.pic);
                // Blank or missing picture names show a bundled image; others are loaded from the
                // server root and cropped to 120 by 90 dp.
                if(course.getCoursePic() != null && !course.getCoursePic().trim().equals("")) {
                    Picasso.with(getActivity()).load("http://volunteer.example/" + course.getCoursePic()).placeholder(R.mipmap.logo)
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
        // Page 1 goes to scrollPos, 0 after a refresh or type change; a later page selects one row
        // past the saved first visible row, e.g. 2 becomes 3.
        if (page == 1)
            kcygList.setSelection(scrollPos);
        else
            kcygList.setSelection(scrollPos + 1);
    }

    @Override
    public void backCheckedId(int checkId) {
        scrollPos = 0;
        isFirst = false;
        page = 1;
        courseType = checkId;
        loadKcyg();
    }

}
