/*
 * Looks up the title and right-hand image views of IntegralExchangeActivity into its fields and
 * makes the back view call onViewClicked, which takes no argument, through a debouncing listener.
 * unbind nulls just the two fields and leaves the listener in place.
 */
package com.norralio.volunteer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IntegralExchangeActivity$$ViewBinder<T extends com.norralio.volunteer.IntegralExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.imageRight = finder.castView(finder.findRequiredView(source, R.id.image_right, "field 'imageRight'"), R.id.image_right, "field 'imageRight'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    // image_back gets no field, only the click listener.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageRight = null;
    target.titleText = null;
  }
}
