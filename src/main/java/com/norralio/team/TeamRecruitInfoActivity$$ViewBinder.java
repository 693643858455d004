/*
 * Connects TeamRecruitInfoActivity to its inflated layout. bind looks up each of 24 views by
 * resource id, casts it to the type of the matching activity field and stores it there. It also
 * forwards clicks on four views to onViewClicked. unbind clears those same fields again. The
 * activity calls ButterKnife.bind right after setContentView, so the fields are set before
 * initView first reads them.
 */
package com.norralio.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.view.ListViewForScrollView;
import com.norralio.view.MyScrollView;
import com.norralio.view.RoundImageView;
import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The binder is typed on T so any subclass of the activity can reuse it; every field it writes is
 * package-private in the activity, which is why it must stay in the same package.
 */
public class TeamRecruitInfoActivity$$ViewBinder<T extends TeamRecruitInfoActivity> implements
    ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, here the activity. findRequiredView throws with the
   * given description when an id is absent from the layout, so a layout that drops any of these
   * ids fails here at bind time instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; in each pair, findRequiredView locates the view and
    // castView checks it against the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.big_pic, "field 'bigPic'");
    target.bigPic = finder.castView(view, R.id.big_pic, "field 'bigPic'");
    view = finder.findRequiredView(source, R.id.manifesto, "field 'manifesto'");
    target.manifesto = finder.castView(view, R.id.manifesto, "field 'manifesto'");
    view = finder.findRequiredView(source, R.id.team_name, "field 'teamName'");
    target.teamName = finder.castView(view, R.id.team_name, "field 'teamName'");
    view = finder.findRequiredView(source, R.id.team_head, "field 'teamHead'");
    target.teamHead = finder.castView(view, R.id.team_head, "field 'teamHead'");
    view = finder.findRequiredView(source, R.id.top_pic_contain, "field 'topPicContain'");
    target.topPicContain = finder.castView(view, R.id.top_pic_contain, "field 'topPicContain'");
    view = finder.findRequiredView(source, R.id.team_introduction, "field 'teamIntroduction'");
    target.teamIntroduction = finder.castView(view, R.id.team_introduction, "field 'teamIntroduction'");
    view = finder.findRequiredView(source, R.id.publisher, "field 'publisher'");
    target.publisher = finder.castView(view, R.id.publisher, "field 'publisher'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.service_type, "field 'serviceType'");
    target.serviceType = finder.castView(view, R.id.service_type, "field 'serviceType'");
    view = finder.findRequiredView(source, R.id.applied_num, "field 'appliedNum'");
    target.appliedNum = finder.castView(view, R.id.applied_num, "field 'appliedNum'");
    view = finder.findRequiredView(source, R.id.applied_person, "field 'appliedPerson'");
    target.appliedPerson = finder.castView(view, R.id.applied_person, "field 'appliedPerson'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // image_right is both stored in a field and wired to onViewClicked, so its description names
    // both uses for the error message.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later pass
    // of the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.people_num, "field 'peopleNum'");
    target.peopleNum = finder.castView(view, R.id.people_num, "field 'peopleNum'");
    view = finder.findRequiredView(source, R.id.activity_time_length, "field 'activityTimeLength'");
    target.activityTimeLength = finder.castView(view, R.id.activity_time_length, "field 'activityTimeLength'");
    view = finder.findRequiredView(source, R.id.activity_time, "field 'activityTime'");
    target.activityTime = finder.castView(view, R.id.activity_time, "field 'activityTime'");
    view = finder.findRequiredView(source, R.id.applying_text, "field 'applyingText'");
    target.applyingText = finder.castView(view, R.id.applying_text, "field 'applyingText'");
    // applying opens the login screen or the confirm dialog in onViewClicked; the activity later
    // turns its clicks off with setClickable(false) once the user is a member or has applied.
    view = finder.findRequiredView(source, R.id.applying, "field 'applying' and method 'onViewClicked'");
    target.applying = finder.castView(view, R.id.applying, "field 'applying'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.address_relat, "field 'address_relat'");
    target.address_relat = finder.castView(view, R.id.address_relat, "field 'address_relat'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // phone and image_back have no field in the activity, so only click forwarding is set and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.phone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the 24 fields bind assigned so the activity stops holding its views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.bigPic = null;
    target.manifesto = null;
    target.teamName = null;
    target.teamHead = null;
    target.topPicContain = null;
    target.teamIntroduction = null;
    target.publisher = null;
    target.phoneNumber = null;
    target.serviceType = null;
    target.appliedNum = null;
    target.appliedPerson = null;
    target.scrollView = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.relative = null;
    target.peopleNum = null;
    target.activityTimeLength = null;
    target.activityTime = null;
    target.applyingText = null;
    target.applying = null;
    target.address = null;
    target.address_relat = null;
    target.refreshLayout = null;
  }
}
