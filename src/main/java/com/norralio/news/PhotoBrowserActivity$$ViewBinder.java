/*
 * Binds PhotoBrowserActivity's pager field to the R.id.pager view when bind runs, and clears it in
 * unbind; findRequiredView fails at once if the layout lacks that id.
 */
package com.norralio.news;

import android.view.View;

import butterknife.ButterKnife;

import com.norralio.volunteer.R;

public class PhotoBrowserActivity$$ViewBinder<T extends com.norralio.news.PhotoBrowserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.pager = null;
  }
}
