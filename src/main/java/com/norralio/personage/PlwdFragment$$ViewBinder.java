/*
 * Binds the list and the refresh layout that PlwdFragment uses from its inflated view, and sets
 * both fields to null again on unbind, which the fragment's onDestroyView triggers through
 * ButterKnife.unbind.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlwdFragment$$ViewBinder<T extends PlwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent, so the
    // plwd_fragment layout must contain plwd_list and refreshLayout.
    target.plwdList = finder.castView((View) finder.findRequiredView(source, R.id.plwd_list, "field 'plwdList'"), R.id.plwd_list, "field 'plwdList'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.plwdList = null;
    target.refreshLayout = null;
  }
}
