/*
 * Connects CwFragment's two view fields to its inflated layout through ButterKnife. bind looks up
 * the list and the refresh layout by id and casts them into the fields, and unbind clears both
 * fields once the fragment's view is gone.
 */
package com.norralio.volunteer;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CwFragment$$ViewBinder<T extends CwFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cw_wm_list, "field 'cwWmList'");
    target.cwWmList = finder.castView(view, R.id.cw_wm_list, "field 'cwWmList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.cwWmList = null;
    target.refreshLayout = null;
  }
}
