/*
 * Connects ZycjFragment's zycj TextView to R.id.zycj inside the given source view and sets it back
 * to null on unbind, which the fragment's callback checks before writing.
 */
package com.norralio.news;

import android.view.View;

import butterknife.ButterKnife;

import com.norralio.volunteer.R;

public class ZycjFragment$$ViewBinder<T extends com.norralio.news.ZycjFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zycj, "field 'zycj'");
    target.zycj = finder.castView(view, R.id.zycj, "field 'zycj'");
  }

  @Override public void unbind(T target) {
    target.zycj = null;
  }
}
