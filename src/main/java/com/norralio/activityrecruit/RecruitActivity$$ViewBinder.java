/*
 * Binds the views of a RecruitActivity once its layout is set. bind looks up three views by id,
 * casts them into the activity's titleText, list and refreshLayout fields, and wires the back
 * image to onViewClicked through a debouncing click listener. unbind clears those three fields.
 * Each lookup is required, so bind has to run after setContentView, and a missing id fails with
 * the quoted field or method name.
 */
package com.norralio.activityrecruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class RecruitActivity$$ViewBinder<T extends com.norralio.activityrecruit.RecruitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The back image is only looked up for its listener and is never stored on the target, so
    // unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls exactly the fields bind assigned.
    target.titleText = null;
    target.list = null;
    target.refreshLayout = null;
  }
}
