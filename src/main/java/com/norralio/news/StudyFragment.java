/*
 * Shows a study menu: onCreateView inflates the layout, binds its views through the generated
 * binder, and records the status-bar height and screen size. It then sizes the lower layout from
 * the screen width. Each of the seven tappable entries reaches onViewClicked. Four of them open a
 * dedicated activity, and the other three open the same news list activity, told which category
 * and title to use through intent extras.
 */
package com.norralio.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norralio.util.DensityUtil;
import com.norralio.util.SysUtil;
import com.norralio.volunteer.R;

public class StudyFragment extends Fragment {
    @Bind(R.id.top_bac)
    ImageView topBac;
    @Bind(R.id.cloud)
    ImageView cloud;
    @Bind(R.id.volunteer_classroom)
    LinearLayout volunteerClassroom;
    @Bind(R.id.yzdjt)
    LinearLayout yzdjt;
    @Bind(R.id.qxkx)
    LinearLayout qxkx;
    @Bind(R.id.jcllxj)
    LinearLayout jcllxj;
    @Bind(R.id.one_layout)
    LinearLayout oneLayout;
    @Bind(R.id.network_security)
    LinearLayout networkSecurity;
    @Bind(R.id.minors)
    LinearLayout minors;
    @Bind(R.id.volunteer_pioneer)
    LinearLayout volunteerPioneer;
    @Bind(R.id.two_layout)
    LinearLayout twoLayout;
    View view;
    public int w_screen;
    public int h_screen;
    public int state_height;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.study_fragment, null);
        ButterKnife.bind(this, view);
        state_height = DensityUtil.getStatusBarHeight(getActivity());
        //获取分辨率
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        w_screen = dm.widthPixels;
        h_screen = dm.heightPixels;
        // initView must run after binding and after the width is read, because it uses both
        // twoLayout and w_screen.
        initView();
        return view;
    }

    private void initView() {
        // Gives twoLayout an eighth of the screen width as its left and right margins and 30dp on
        // top; on a 1080 px wide screen that is 135 px on each side, leaving 810 px for the
        // layout.
        SysUtil.setMargin(twoLayout, w_screen / 8, DensityUtil.dip2px(getActivity(), 30), w_screen / 8, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields when the view hierarchy is torn down, so the fragment
        // instance does not keep the old views; the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.jcllxj, R.id.minors, R.id.network_security, R.id.qxkx, R.id.volunteer_classroom, R.id.volunteer_pioneer,R.id.yzdjt})
    public void onViewClicked(View view) {
        Intent intent;
        // Only the ids listed in @OnClick reach this method, and an id that matches no case does
        // nothing.
        switch (view.getId()) {
            case R.id.jcllxj:
                startActivity(new Intent(getActivity(), JcllActivity.class));
                break;
            case R.id.minors:
                startActivity(new Intent(getActivity(), WcnrActivity.class));
                break;
            case R.id.network_security:
                // The three news-list entries differ only in their classId and title extras. The
                // title extra carries the string resource id as an int, not the text itself.
                intent = new Intent(getActivity(), NewsListActivity.class);
                intent.putExtra("classId", 161);
                intent.putExtra("title", R.string.network_security);
                startActivity(intent);
                break;
            case R.id.qxkx:
                intent = new Intent(getActivity(), NewsListActivity.class);
                intent.putExtra("classId", 155);
                intent.putExtra("title", R.string.qxkx);
                startActivity(intent);
                break;
            case R.id.volunteer_classroom:
                intent = new Intent(getActivity(), NewsListActivity.class);
                intent.putExtra("classId", 99);
                intent.putExtra("title", R.string.volunteer_class);
                startActivity(intent);
                break;
            case R.id.volunteer_pioneer:
                startActivity(new Intent(getActivity(), ZyxfActivity.class));
                break;
            case R.id.yzdjt:
                startActivity(new Intent(getActivity(), YzdjtActivity.class));
                break;
        }
    }

}
