/*
 * Connects a WdxyxdActivity's views to its fields and its click handler. bind finds each view by
 * id in source, casts it to the field's type and stores it on target. For image_back, wxy and wxd
 * it adds a listener that forwards to onViewClicked. unbind clears the same nine fields
 * afterwards.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class WdxyxdActivity$$ViewBinder<T extends WdxyxdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, and the quoted text names the field in
   * the error. castView fails when the view's class differs from the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // The debouncing listener drops a click while an earlier debounced click is still pending on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    // Both tab labels share one handler, and onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.wxy, "field 'wxy' and method 'onViewClicked'");
    target.wxy = finder.castView(view, R.id.wxy, "field 'wxy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wxd, "field 'wxd' and method 'onViewClicked'");
    target.wxd = finder.castView(view, R.id.wxd, "field 'wxd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fragmentContent'");
    target.fragmentContent = finder.castView(view, R.id.fragment_content, "field 'fragmentContent'");
    view = finder.findRequiredView(source, R.id.relat, "field 'relat'");
    target.relat = finder.castView(view, R.id.relat, "field 'relat'");
  }

  /**
   * Nulls each bound field so the activity stops holding the views; the listeners set in bind stay
   * on the views.
   */
  @Override public void unbind(T target) {
    target.topBac = null;
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.wxy = null;
    target.wxd = null;
    target.fragmentContent = null;
    target.relat = null;
  }
}
