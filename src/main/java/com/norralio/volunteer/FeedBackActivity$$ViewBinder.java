/*
 * Wires FeedBackActivity's views through ButterKnife. bind finds each view by id in source, casts
 * it into one of eleven fields, and attaches click listeners for five ids that all forward to the
 * single onViewClicked handler. The views listed only for the method (image_back, courteous and
 * dhjl) get a listener but no field. unbind nulls the eleven fields; the listeners set in bind
 * remain on the views.
 */
package com.norralio.volunteer;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by castView, which checks the found view against the field's
    // declared type and fails with the given description if it does not match.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.jf_text, "field 'jfText'");
    target.jfText = finder.castView(view, R.id.jf_text, "field 'jfText'");
    // The description names both the field and the method, so if the view is missing the error
    // says which binding needed it; findRequiredView fails instead of returning null.
    view = finder.findRequiredView(source, R.id.jf_layout, "field 'jfLayout' and method 'onViewClicked'");
    target.jfLayout = finder.castView(view, R.id.jf_layout, "field 'jfLayout'");
    // DebouncingOnClickListener drops clicks that come too close behind the previous one, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relat, "field 'relat'");
    target.relat = finder.castView(view, R.id.relat, "field 'relat'");
    view = finder.findRequiredView(source, R.id.jfbj, "field 'jfbj'");
    target.jfbj = finder.castView(view, R.id.jfbj, "field 'jfbj'");
    view = finder.findRequiredView(source, R.id.jfmx, "field 'jfmx' and method 'onViewClicked'");
    target.jfmx = finder.castView(view, R.id.jfmx, "field 'jfmx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.courteous, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dhjl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; nothing removes the click listeners from the views.
   */
  @Override public void unbind(T target) {
    target.imageRight = null;
    target.titleText = null;
    target.list = null;
    target.refreshLayout = null;
    target.topBac = null;
    target.top = null;
    target.jfText = null;
    target.jfLayout = null;
    target.relat = null;
    target.jfbj = null;
    target.jfmx = null;
  }
}
