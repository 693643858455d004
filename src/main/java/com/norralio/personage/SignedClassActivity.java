/*
 * Shows the current user's learned courses as a paged list with pull-to-refresh and load-more.
 * loadYbmkc asks for one page of rows courses for the current page number. callback stores that
 * batch in new_courses, and showCourses merges it into courses: the batch replaces courses on page
 * 1 and is appended after it on later pages. Then the adapter is rebuilt and the scroll position
 * restored. A failed load-more rolls page back. Tapping a row opens ClassInfoActivity with that
 * course serialized to JSON.
 */
package com.norralio.personage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.norralio.info.Course;
import com.norralio.news.ClassInfoActivity;
import com.norralio.util.DensityUtil;
import com.norralio.util.HttpCallBack;
import com.norralio.util.SysUtil;
import com.norralio.volunteer.BaseActivity;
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

public class SignedClassActivity extends BaseActivity implements HttpCallBack.CallBack {

    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.image_back)
    ImageView imageBack;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.yzdjt_list)
    ListView yzdjtList;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HttpCallBack httpCallBack;

    /**
     * courses is the full list the adapter shows and item clicks index into. new_courses is only
     * the last page received.
     */
    private List<Course> courses = new ArrayList();
    private List<Course> new_courses = new ArrayList();
    private CommonAdapter adapter;
    /**
     * page is 1-based and only changes in onLoadmore, onRefresh and callbackFailure. rows is the
     * page size sent to the server.
     */
    private int page = 1;
    private int rows = 10;
    private final int YBMKC = 1;
    /**
     * scrollPos is the first visible row saved before a load-more, or 0 on refresh. It is used to
     * put the list back after the adapter is replaced.
     */
    private int scrollPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signed_class);
        ButterKnife.bind(this);

        httpCallBack = new HttpCallBack();

        initView();

        // page is still 1 here, so the first answer is handled like a refresh.
        loadYbmkc();

    }

    private void loadYbmkc() {
        httpCallBack.onCallBack(this);

        RequestParams params = new RequestParams();
        params.put("userId", UrlCommon.userDto.getId());
        params.put("page", page);
        params.put("rows", rows);

        // YBMKC is the request code that callback checks.
        httpCallBack.httpBack("http://volunteer.example/course/learnedCourseDataGrid", params, YBMKC, new TypeToken<BaseInfo<List<Course>>>() {
        }.getType());
    }

    private void initView() {
        // Sets the top bar's top margin to state_height, taken from BaseActivity.
        SysUtil.setMargin(top, 0, state_height, 0, 0);

        imageRight.setVisibility(View.GONE);
        titleText.setText(R.string.yxxkc);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A full page (10 of 10) means more may exist, so the next page is requested. A
                // shorter page, or the empty list before the first answer, ends the indicator
                // without a request.
                if (new_courses.size() == rows) {
                    isFirst = false;
                    page++;
                    scrollPos = yzdjtList.getFirstVisiblePosition();
                    loadYbmkc();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page to 1 makes showCourses clear courses before adding the fresh
                // first page.
                isFirst = false;
                page = 1;
                scrollPos = 0;
                loadYbmkc();
            }
        });
        yzdjtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SignedClassActivity.this, ClassInfoActivity.class);
                // position indexes courses, which is the same list that backs the adapter.
                intent.putExtra("courseStr", HttpCallBack.gson.toJson(courses.get(position)));
                intent.putExtra("haveSign", false);
                startActivity(intent);

            }
        });
    }


    @OnClick(R.id.image_back)
    public void onViewClicked() {
        finish();
    }

    private boolean isFirst = true;

    public void callback(Object responseBodyString, int callback) {
        if (callback == YBMKC) {
            BaseInfo baseInfo = (BaseInfo) responseBodyString;
            if (baseInfo.isSuccess()) {
                new_courses = (List<Course>) baseInfo.getObj();
                showCourses();
            } else {
                // An unsuccessful answer takes the same path as a failed request, with the
                // server's message as the error.
                callbackFailure(baseInfo.getMsg(), callback);
            }
        }

    }

    public void callbackFailure(String error, int callback) {
        if (callback == YBMKC) {
            // as for an unsuccessful answer: end the indicator and give a failed load-more's page back
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                // Example: if loading page 3 fails, page goes back to 2, so the next load-more
                // asks for page 3 again.
                page--;
                refreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * 显示已学课程
     */
    private void showCourses() {
        // A null obj is treated as an empty page. Its size of 0 also stops further load-more
        // requests.
        if (new_courses == null) {
            new_courses = new ArrayList<>();
        }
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
        // Appends the new batch. On page 1, courses was just cleared, so the batch replaces the
        // old list.
        for (int i = 0; i < new_courses.size(); i++) {
            courses.add(new_courses.get(i));
        }

        // A new adapter is built over the whole courses list on every page. Setting it resets the
        // list's scroll, which is why a selection follows.
        adapter = new CommonAdapter<Course>(this, R.layout.kcyg_item, courses) {
            @Override
            protected void convert(ViewHolder holder, Course course, int position) {
                ImageView imageView = holder.getView(R.id.pic);
                if (course.getCoursePic() != null && !course.getCoursePic().trim().equals("")) {
                    // Only non-blank picture paths are fetched. The path is appended to the server
                    // base URL, and the image is resized to 120×90 dp in pixels and
                    // center-cropped, with the logo shown while it loads.
                    Picasso.with(SignedClassActivity.this)
                            .load("http://volunteer.example/" + course.getCoursePic()).placeholder(R.mipmap.logo)
                            .resize(DensityUtil.dip2px(SignedClassActivity.this, 120), DensityUtil.dip2px(SignedClassActivity.this, 90))
                            .centerCrop().into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.xyzy_text);
                }
                holder.setText(R.id.yg_title, course.getCourseName());
                holder.setText(R.id.type, course.getCourseTypeName());
                holder.setText(R.id.who, course.getLecturerName());
            }
        };
        yzdjtList.setAdapter(adapter);
        if (page == 1) {
            yzdjtList.setSelection(scrollPos);
        } else {
            // After a load-more, the list selects one row past the first row that was visible.
            // Example: if row 7 was first visible when page 2 was requested, row 8 is selected.
            yzdjtList.setSelection(scrollPos + 1);
        }
    }
}
