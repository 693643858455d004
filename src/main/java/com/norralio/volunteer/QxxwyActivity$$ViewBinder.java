/*
 * Binds the views of a QxxwyActivity layout to the activity's fields and wires its click handlers.
 * bind looks up each required view by id, casts it to the field's type and assigns it. It also
 * attaches debouncing click listeners that call the activity's onRightClick and onViewClicked.
 * unbind clears the five view fields. bind has to run after the layout has been inflated, which
 * the activity ensures by calling ButterKnife.bind after setContentView.
 */
package com.norralio.volunteer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class QxxwyActivity$$ViewBinder<T extends QxxwyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // image_right is both a field and a click target, so it is looked up once and the same view is
    // reused for the cast and the listener.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onRightClick'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.top = finder.castView(finder.findRequiredView(source, R.id.top, "field 'top'"), R.id.top, "field 'top'");
    target.fragmentContent = finder.castView(finder.findRequiredView(source, R.id.fragment_content, "field 'fragmentContent'"), R.id.fragment_content, "field 'fragmentContent'");
    target.relat = finder.castView(finder.findRequiredView(source, R.id.relat, "field 'relat'"), R.id.relat, "field 'relat'");
    // image_back has no field, only a click handler, so nothing for it is cleared in unbind.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.fragmentContent = null;
    target.relat = null;
  }
}
