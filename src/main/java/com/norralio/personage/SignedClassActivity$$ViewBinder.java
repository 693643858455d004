/*
 * Wires SignedClassActivity's seven bound fields to the views of its layout. bind fetches each
 * required id from source, casts the view and stores it on target. Only the back image's view gets
 * a listener: a debounced click that calls onViewClicked. unbind nulls all seven fields, so the
 * activity drops its view references once unbound.
 */
package com.norralio.personage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class SignedClassActivity$$ViewBinder<T extends SignedClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, so every one of these seven ids must exist in
    // the layout.
    target.topBac = finder.castView(finder.findRequiredView(source, R.id.top_bac, "field 'topBac'"), R.id.top_bac, "field 'topBac'");
    // The same view serves both the imageBack field and the click listener set just below.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.imageRight = finder.castView(finder.findRequiredView(source, R.id.image_right, "field 'imageRight'"), R.id.image_right, "field 'imageRight'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.top = finder.castView(finder.findRequiredView(source, R.id.top, "field 'top'"), R.id.top, "field 'top'");
    target.yzdjtList = finder.castView(finder.findRequiredView(source, R.id.yzdjt_list, "field 'yzdjtList'"), R.id.yzdjt_list, "field 'yzdjtList'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.topBac = null;
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.yzdjtList = null;
    target.refreshLayout = null;
  }
}
