/*
 * Copies the list view and the refresh layout out of the inflated layout into WdfbFragment's
 * fields when bind runs, failing if either id cannot be found, and sets both fields back to null
 * on unbind, so the fragment must not touch them afterwards.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WdfbFragment$$ViewBinder<T extends WdfbFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.postbars_list, "field 'postbarsList'");
    target.postbarsList = finder.castView(view, R.id.postbars_list, "field 'postbarsList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.postbarsList = null;
    target.refreshLayout = null;
  }
}
