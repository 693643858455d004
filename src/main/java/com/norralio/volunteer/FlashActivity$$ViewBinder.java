/*
 * Wires FlashActivity's views: bind looks up pic and jump by id in the source, stores them in the
 * target's fields and makes a click on jump call onViewClicked through a debouncing listener.
 */
package com.norralio.volunteer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FlashActivity$$ViewBinder<T extends FlashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.jump, "field 'jump' and method 'onViewClicked'");
    target.jump = finder.castView(view, R.id.jump, "field 'jump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the two field references are cleared; the click listener stays on the jump view.
   */
  @Override public void unbind(T target) {
    target.pic = null;
    target.jump = null;
  }
}
