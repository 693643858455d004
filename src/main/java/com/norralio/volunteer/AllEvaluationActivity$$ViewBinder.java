/*
 * Fills the view fields of an AllEvaluationActivity from a view source and clears them again. bind
 * looks up each of seven ids through the ButterKnife finder, casts each view to its field's type
 * and stores it on the target. unbind sets the same seven fields back to null. The activity calls
 * ButterKnife.bind(this) right after setContentView, so every id must already be in the inflated
 * layout.
 */
package com.norralio.volunteer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.view.ListViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllEvaluationActivity$$ViewBinder<T extends AllEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    // Unlike the other lookups, this view also gets a click listener; the debouncing listener
    // drops rapid repeat clicks, so a double tap reaches onClick once.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.pls, "field 'pls'");
    target.pls = finder.castView(view, R.id.pls, "field 'pls'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released; calling a method on one of them after unbind
    // would throw NullPointerException.
    target.topBac = null;
    target.imageBack = null;
    target.textRight = null;
    target.titleText = null;
    target.top = null;
    target.pls = null;
    target.refreshLayout = null;
  }
}
