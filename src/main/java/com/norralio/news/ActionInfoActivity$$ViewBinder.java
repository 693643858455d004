/*
 * Connects the views of an ActionInfoActivity's layout to its eight fields when bind runs, and
 * clears them in unbind. Each id is looked up through the finder as a required view and cast into
 * its field. Only image_back also gets a DebouncingOnClickListener, which forwards to the
 * activity's onViewClicked.
 */
package com.norralio.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.view.ListViewForScrollView;
import com.norralio.volunteer.R;

public class ActionInfoActivity$$ViewBinder<T extends ActionInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // The debouncing listener filters repeated clicks that come in quick succession, so a fast
    // double tap on back reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_title, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // pics is cast to ListViewForScrollView, the type the activity declares; a layout view of
    // another type would make castView fail.
    view = finder.findRequiredView(source, R.id.pics, "field 'pics'");
    target.pics = finder.castView(view, R.id.pics, "field 'pics'");
  }

  /**
   * Nulls all eight fields filled in bind; the back listener stays set on its view.
   */
  @Override public void unbind(T target) {
    target.imageBack = null;
    target.textRight = null;
    target.titleText = null;
    target.top = null;
    target.newsTitle = null;
    target.time = null;
    target.content = null;
    target.pics = null;
  }
}
