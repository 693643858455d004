/*
 * Wires the ten views of WheelInfoActivity's layout into its fields and sends taps on the back
 * image and the two text-size controls to its onViewClicked. bind must run after the layout is set
 * and before any field is read. unbind nulls the same fields so the activity no longer holds the
 * views.
 */
package com.norralio.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class WheelInfoActivity$$ViewBinder<T extends WheelInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is missing from source, and
   * castView checks the found view against the field's type. A layout lacking any of these ids
   * therefore stops binding rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_title, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.large, "field 'large' and method 'onViewClicked'");
    target.large = finder.castView(view, R.id.large, "field 'large'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.small, "field 'small' and method 'onViewClicked'");
    target.small = finder.castView(view, R.id.small, "field 'small'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
  }

  /**
   * Clears every field that bind set, including the three click targets. The click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.newsTitle = null;
    target.time = null;
    target.webView = null;
    target.share = null;
    target.topBac = null;
    target.imageBack = null;
    target.large = null;
    target.small = null;
    target.top = null;
  }
}
