/*
 * Connects WcnrActivity's annotated fields to views in its layout using ButterKnife: bind looks up
 * each id in source, casts it and stores it on target, and unbind clears the same seven fields.
 * image_back is the only clickable id; its debouncing listener calls the no-argument
 * onViewClicked. Any id missing from source stops bind with the quoted description.
 */
package com.norralio.news;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.view.CustomRoundAngleImageView;
import com.norralio.volunteer.R;

public class WcnrActivity$$ViewBinder<T extends WcnrActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    // image_back is stored and clickable, so its description names both the field and the method.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // Repeat taps before the main thread re-arms the listener are dropped, so a burst of taps
    // reaches the handler once.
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
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.wcnr_list, "field 'wcnrList'");
    target.wcnrList = finder.castView(view, R.id.wcnr_list, "field 'wcnrList'");
  }

  /**
   * Only the references are cleared; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.topBac = null;
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.image = null;
    target.wcnrList = null;
  }
}
