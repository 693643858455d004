/*
 * Connects the news list layout to the activity. bind looks up each view id in source, casts the
 * view to the field's declared type and stores it on the target. For four ids it also installs a
 * listener that forwards the click to the target's onViewClicked. unbind nulls the eight stored
 * fields. bind has to run after the layout is set, because every lookup is required.
 */
package com.norralio.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class NewsListActivity$$ViewBinder<T extends com.norralio.news.NewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so the
    // layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.news_list, "field 'newsList'");
    target.newsList = finder.castView(view, R.id.news_list, "field 'newsList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    // The debouncing listener drops repeat clicks that arrive before the previous one is
    // dispatched. It hands the clicked view to onViewClicked, which tells the ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.remove_all, "field 'removeAll' and method 'onViewClicked'");
    target.removeAll = finder.castView(view, R.id.remove_all, "field 'removeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    // image_back and search only get a listener and are not stored, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.newsList = null;
    target.refreshLayout = null;
    target.imageRight = null;
    target.editSearch = null;
    target.removeAll = null;
    target.topBac = null;
    target.top = null;
  }
}
