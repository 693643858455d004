/*
 * Wires the views of ClassInfoActivity's layout into the activity's fields and connects its
 * clicks, for ButterKnife.bind(this) to run. bind goes through the layout in a fixed order. For
 * each field it looks up the view by id, casts it to the field's type and stores it on the target.
 * The back, right-icon and sign-up views also get a click listener that forwards to
 * target.onViewClicked. unbind clears every field that bind set, so the activity no longer holds
 * its views.
 */
package com.norralio.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

/**
 * Generic over T so one binder serves ClassInfoActivity and any subclass of it. It writes the
 * activity's package-private fields directly, which works only because it sits in the same
 * package.
 */
public class ClassInfoActivity$$ViewBinder<T extends ClassInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where views are searched and is passed straight to finder. The quoted strings only
   * name the field in the error findRequiredView raises for a missing id, so bind stops at the
   * first missing view and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every pair of calls follows this pattern: findRequiredView fails on a missing id, and
    // castView fails when the view's class does not match the field's declared type, e.g. buttom
    // must be a LinearLayout.
    view = finder.findRequiredView(source, R.id.buttom, "field 'buttom'");
    target.buttom = finder.castView(view, R.id.buttom, "field 'buttom'");
    view = finder.findRequiredView(source, R.id.big_pic, "field 'bigPic'");
    target.bigPic = finder.castView(view, R.id.big_pic, "field 'bigPic'");
    view = finder.findRequiredView(source, R.id.top_pic_contain, "field 'topPicContain'");
    target.topPicContain = finder.castView(view, R.id.top_pic_contain, "field 'topPicContain'");
    view = finder.findRequiredView(source, R.id.class_name, "field 'className'");
    target.className = finder.castView(view, R.id.class_name, "field 'className'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.teacher_name, "field 'teacherName'");
    view = finder.findRequiredView(source, R.id.act_name, "field 'actName'");
    target.actName = finder.castView(view, R.id.act_name, "field 'actName'");
    view = finder.findRequiredView(source, R.id.image_time, "field 'imageTime'");
    target.imageTime = finder.castView(view, R.id.image_time, "field 'imageTime'");
    view = finder.findRequiredView(source, R.id.activity_time, "field 'activityTime'");
    target.activityTime = finder.castView(view, R.id.activity_time, "field 'activityTime'");
    view = finder.findRequiredView(source, R.id.image_class, "field 'imageClass'");
    target.imageClass = finder.castView(view, R.id.image_class, "field 'imageClass'");
    view = finder.findRequiredView(source, R.id.service_type, "field 'serviceType'");
    target.serviceType = finder.castView(view, R.id.service_type, "field 'serviceType'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.linear_line, "field 'linearLine'");
    target.linearLine = finder.castView(view, R.id.linear_line, "field 'linearLine'");
    view = finder.findRequiredView(source, R.id.line100, "field 'line100'");
    target.line100 = finder.castView(view, R.id.line100, "field 'line100'");
    view = finder.findRequiredView(source, R.id.class_info_text, "field 'classInfoText'");
    target.classInfoText = finder.castView(view, R.id.class_info_text, "field 'classInfoText'");
    view = finder.findRequiredView(source, R.id.class_info_text_layout, "field 'classInfoTextLayout'");
    target.classInfoTextLayout = finder.castView(view, R.id.class_info_text_layout, "field 'classInfoTextLayout'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.class_info, "field 'classInfo'");
    target.classInfo = finder.castView(view, R.id.class_info, "field 'classInfo'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The description names both the field and the method because this view serves both, so a
    // missing id loses the click handler as well.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap calls
    // onViewClicked only once; p0 is the tapped view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // image_right gets the same listener, but onViewClicked has no case for its id, so its taps do
    // nothing; initView also hides it.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.relative, "field 'relative'");
    target.relative = finder.castView(view, R.id.relative, "field 'relative'");
    view = finder.findRequiredView(source, R.id.appling_text, "field 'applingText'");
    target.applingText = finder.castView(view, R.id.appling_text, "field 'applingText'");
    // Debouncing matters most here, since each accepted tap on sign_up can start a sign-up
    // request.
    view = finder.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'onViewClicked'");
    target.signUp = finder.castView(view, R.id.sign_up, "field 'signUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jz_video, "field 'jzVideo'");
    target.jzVideo = finder.castView(view, R.id.jz_video, "field 'jzVideo'");
  }

  /**
   * Nulls every field that bind assigned, so using a field after unbind fails with a
   * NullPointerException instead of reaching an old view; the click listeners stay set on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.buttom = null;
    target.bigPic = null;
    target.topPicContain = null;
    target.className = null;
    target.teacherName = null;
    target.actName = null;
    target.imageTime = null;
    target.activityTime = null;
    target.imageClass = null;
    target.serviceType = null;
    target.info = null;
    target.linearLine = null;
    target.line100 = null;
    target.classInfoText = null;
    target.classInfoTextLayout = null;
    target.line = null;
    target.classInfo = null;
    target.scrollView = null;
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.relative = null;
    target.applingText = null;
    target.signUp = null;
    target.jzVideo = null;
  }
}
