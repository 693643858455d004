/*
 * Shows a paged list of course videos for the course type held in YzdjtActivity.checkId, fetched
 * ten rows at a time through HttpCallBack, each row holding a JzvdStd player. onCreateView
 * registers with YzdjtActivity.mActivity so that backCheckedId1 can reload from page 1 when the
 * type changes. Pull-to-refresh restarts at page 1, and load-more asks for the next page only
 * after a full page. Replies reach callback or callbackFailure, which end the indicator and then
 * rebuild the adapter, or undo the page step and show a toast. Players are released when their
 * rows scroll away and when the fragment pauses.
 */
package com.norralio.news;

import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.norralio.info.BaseInfo;
import com.norralio.info.Course;
import com.norralio.util.HttpCallBack;
import com.norralio.volunteer.R;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KchgFragment extends Fragment implements HttpCallBack.CallBack, YzdjtActivity.CheckedCallBack1 {
    View view;

    @Bind(R.id.yzdjt_list)
    ListView videoList;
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
     * page is 1-based and is advanced before a load-more request, so callbackFailure steps it back
     * when that request fails.
     */
    private int page = 1;
    private int rows = 10;

    private final int KCHG = 1;

    private int courseType;

    Jzvd.JZAutoFullscreenListener sensorEventListener;
    SensorManager sensorManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yzdjt_fragment, null);
        ButterKnife.bind(this, view);

        httpCallBack = new HttpCallBack();
        // Registers before the first load so that a type picked later in YzdjtActivity reaches
        // backCheckedId1; mActivity must already be set here.
        YzdjtActivity.mActivity.onCheckedCallBack1(this);
        courseType = YzdjtActivity.checkId;

        initView();
        loadKchg();

        return view;
    }

    private boolean isFirst = true;
    private int scrollPos;

    private void initView() {
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                                                @Override
                                                public void onLoadmore(RefreshLayout refreshlayout) {
                                                    // A full page of 10 rows means more may follow, so
                                                    // the next page is requested; a short page, e.g. 4
                                                    // rows, just closes the indicator. A failed
                                                    // load-more leaves new_courses full, so it can be
                                                    // retried.
                                                    if (new_courses.size() == rows) {
                                                        isFirst = false;
                                                        page++;
                                                        // Saved because the adapter is replaced on reply and
                                                        // the list has to be put back here.
                                                        scrollPos = videoList.getFirstVisiblePosition();
                                                        loadKchg();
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
                                                   loadKchg();
                                               }
                                           }
        );

        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ClassInfoActivity.class);
                intent.putExtra("courseStr", HttpCallBack.gson.toJson(courses.get(position)));
                intent.putExtra("haveSign", false);
                getActivity().startActivity(intent);
            }
        });

        videoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Lets Jzvd release a playing video whose row has left the visible range, using
                // the positionInList set in convert.
                Jzvd.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    private void loadKchg() {
        httpCallBack.onCallBack(this);
        RequestParams params = new RequestParams();
        params.put("courseType", courseType);
        params.put("page", page);
        params.put("rows", rows);
        httpCallBack.httpBack("http://volunteer.example/course/courseHisDataGrid", params, KCHG, new TypeToken<BaseInfo<List<Course>>>() {
        }.getType());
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
            case KCHG:
                BaseInfo<List<Course>> info = (BaseInfo<List<Course>>) object;
                if (info.isSuccess()) {
                    new_courses = info.getObj();
                    showCourses();
                } else {
                    // The server's message for an unsuccessful reply is passed on, so
                    // callbackFailure both undoes the page step and shows it as a toast.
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
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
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
        adapter = new CommonAdapter<Course>(getActivity(), R.layout.video_item, courses) {
            @Override
            protected void convert(ViewHolder viewHolder, final Course course, final int positionInList) {
                viewHolder.setText(R.id.article_title, course.getCourseName());
                viewHolder.setText(R.id.time, course.getCourseTypeName());

                JzvdStd player = viewHolder.getView(R.id.videoplayer);

                // Any non-null picture path is appended to the server root; only a null path falls
                // back to the bundled drawable.
                if (course.getCoursePic() != null) {
                    Glide.with(getActivity()).load("http://volunteer.example/" + course.getCoursePic()).into(player.thumbImageView);
                } else {
                    Glide.with(getActivity()).load(R.drawable.xyzy_text).into(player.thumbImageView);
                }

                // Only the first attached file is played; courses with no files get no address.
                if (course.getCourseFile() != null && course.getCourseFile().size() > 0) {
                    player.setUp("http://volunteer.example/" + course.getCourseFile().get(0).getPathUrl(), "", Jzvd.SCREEN_WINDOW_LIST);
                } else {
                    player.setUp(null, "", Jzvd.SCREEN_WINDOW_LIST);
                }
                // Records the row index so that onScrollReleaseAllVideos can tell whether this
                // player is still on screen.
                player.positionInList = positionInList;
            }
        };
        videoList.setAdapter(adapter);

        // Page 1 goes to scrollPos, which is 0 after a refresh or type change; a later page
        // selects one row past the saved first visible row, e.g. 8 becomes 9.
        if (page == 1)
            videoList.setSelection(scrollPos);
        else
            videoList.setSelection(scrollPos + 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video still playing once the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void backCheckedId1(int checkId) {
        // A new course type starts over at page 1 and the top of the list; the shown rows are
        // replaced only when that reply succeeds.
        scrollPos = 0;
        isFirst = false;
        page = 1;
        courseType = checkId;
        loadKchg();
    }

}
