/*
 * Connects a WdtzActivity's views to its fields and its click handler. bind looks up each view by
 * id in source, casts it to the field's type and stores it on target. For image_back, wdfb, wdpl
 * and plwd it also installs a listener that forwards to onViewClicked. unbind clears the same ten
 * fields, so bind has to run after the layout is set.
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

public class WdtzActivity$$ViewBinder<T extends WdtzActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in source, and the quoted text names the
   * field in that error. castView fails if the view's class does not match the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // DebouncingOnClickListener forwards a click only when no earlier debounced click is still
    // pending on the main thread, so a quick double tap reaches onViewClicked once.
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
    // The three tab labels share one handler, and onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.wdfb, "field 'wdfb' and method 'onViewClicked'");
    target.wdfb = finder.castView(view, R.id.wdfb, "field 'wdfb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wdpl, "field 'wdpl' and method 'onViewClicked'");
    target.wdpl = finder.castView(view, R.id.wdpl, "field 'wdpl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.plwd, "field 'plwd' and method 'onViewClicked'");
    target.plwd = finder.castView(view, R.id.plwd, "field 'plwd'");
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
   * Nulls every bound field so the activity stops holding the views. The listeners set in bind
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.topBac = null;
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.wdfb = null;
    target.wdpl = null;
    target.plwd = null;
    target.fragmentContent = null;
    target.relat = null;
  }
}
