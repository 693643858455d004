/*
 * Wires the views of ShenSuHFListActivity's layout into its fields and releases them again. bind
 * looks up each of the five ids in source, casts the view to the field's type and stores it on
 * target. The back image also gets a debounced click listener that calls onViewClicked. unbind
 * nulls the same five fields so the activity stops holding the views.
 */
package com.norralio.personage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class ShenSuHFListActivity$$ViewBinder<T extends ShenSuHFListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, so a layout without any one of these ids stops
    // the whole binding.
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
    target.recylerView = finder.castView(finder.findRequiredView(source, R.id.recyler_view, "field 'recylerView'"), R.id.recyler_view, "field 'recylerView'");
  }

  @Override public void unbind(T target) {
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.recylerView = null;
  }
}
