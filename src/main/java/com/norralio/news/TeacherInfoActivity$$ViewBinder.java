package com.norralio.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.view.RoundImageView;
import com.norralio.volunteer.R;

/**
 * Binds the TeacherInfoActivity fields; a missing id or a view of the wrong type fails here with
 * the quoted field name.
 */
public class TeacherInfoActivity$$ViewBinder<T extends TeacherInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // Only the back image gets a listener; tab taps are handled by the touch listener set in
    // initView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.teacher_head, "field 'teacherHead'");
    target.teacherHead = finder.castView(view, R.id.teacher_head, "field 'teacherHead'");
    view = finder.findRequiredView(source, R.id.course, "field 'course'");
    target.course = finder.castView(view, R.id.course, "field 'course'");
    view = finder.findRequiredView(source, R.id.achievements, "field 'achievements'");
    target.achievements = finder.castView(view, R.id.achievements, "field 'achievements'");
    view = finder.findRequiredView(source, R.id.choose_layout, "field 'chooseLayout'");
    target.chooseLayout = finder.castView(view, R.id.choose_layout, "field 'chooseLayout'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.teacher_name, "field 'teacherName'");
  }

  /**
   * Clears the references to the views so the destroyed activity's views can be freed.
   */
  @Override public void unbind(T target) {
    target.topBac = null;
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.teacherHead = null;
    target.course = null;
    target.achievements = null;
    target.chooseLayout = null;
    target.teacherName = null;
  }
}
