/*
 * Binds the team detail activity's layout views to its fields and attaches click listeners to five
 * views, then clears those fields again on unbind. bind looks up each id under source through the
 * Finder and casts the view to the field's type; the quoted field or method names are used only in
 * the error raised when a view is missing or of the wrong class. All five listeners forward to the
 * same onViewClicked, which tells the views apart by id. unbind nulls the fields but leaves the
 * listeners on the views.
 */
package com.norralio.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.view.MyScrollView;
import com.norralio.view.RoundImageView;
import com.norralio.volunteer.R;

/**
 * The bound type is T extends TeamInfoActivity, so a subclass of the activity is bound with the
 * same fields and listeners.
 */
public class TeamInfoActivity$$ViewBinder<T extends TeamInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails at once when the layout has no view with this id, and castView fails
    // when the view is not the field's class, so a layout mismatch shows up during binding rather
    // than on first use of the field.
    target.bigPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.big_pic, "field 'bigPic'"), R.id.big_pic, "field 'bigPic'");
    target.manifesto = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.manifesto, "field 'manifesto'"), R.id.manifesto, "field 'manifesto'");
    target.teamName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.team_name, "field 'teamName'"), R.id.team_name, "field 'teamName'");
    target.teamHead = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.team_head, "field 'teamHead'"), R.id.team_head, "field 'teamHead'");
    target.topPicContain = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_pic_contain, "field 'topPicContain'"), R.id.top_pic_contain, "field 'topPicContain'");
    target.peopleNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.people_num, "field 'peopleNum'"), R.id.people_num, "field 'peopleNum'");
    target.activityTimeLength = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_time_length, "field 'activityTimeLength'"), R.id.activity_time_length, "field 'activityTimeLength'");
    target.teamIntroduction = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.team_introduction, "field 'teamIntroduction'"), R.id.team_introduction, "field 'teamIntroduction'");
    target.publisher = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publisher, "field 'publisher'"), R.id.publisher, "field 'publisher'");
    target.phoneNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'");
    target.serviceType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.service_type, "field 'serviceType'"), R.id.service_type, "field 'serviceType'");
    target.scrollView = (MyScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    // view is reused for each id that gets a listener, because the listener is set on the view
    // itself and not through a field.
    View view;
    // image_right is both a field and a click target, so it is found once and that same view is
    // both cast into the field and given the listener.
    view = (View) finder.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = (ImageView) finder.castView(view, R.id.image_right, "field 'imageRight'");
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click has
    // been handled since the main thread last got back to its queue, so a fast double tap acts
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.top = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.top, "field 'top'"), R.id.top, "field 'top'");
    target.relative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
    target.address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
    target.num = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.num, "field 'num'"), R.id.num, "field 'num'");
    target.joinedNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.joined_num, "field 'joinedNum'"), R.id.joined_num, "field 'joinedNum'");
    // phone, image_back, relat_address and joining have no field; they are looked up only to
    // attach the listener.
    view = (View) finder.findRequiredView(source, R.id.phone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.relat_address, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.joining, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all nineteen fields set in bind so the activity stops holding its views; the target is
   * expected to have been bound first.
   */
  @Override
  public void unbind(T target) {
    target.bigPic = null;
    target.manifesto = null;
    target.teamName = null;
    target.teamHead = null;
    target.topPicContain = null;
    target.peopleNum = null;
    target.activityTimeLength = null;
    target.teamIntroduction = null;
    target.publisher = null;
    target.phoneNumber = null;
    target.serviceType = null;
    target.scrollView = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.relative = null;
    target.address = null;
    target.num = null;
    target.joinedNum = null;
  }
}
