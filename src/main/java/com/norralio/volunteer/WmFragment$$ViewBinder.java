/*
 * Attaches the list view and refresh layout of a WmFragment to its fields from the inflated view,
 * and unbind clears them.
 */
package com.norralio.volunteer;

import android.view.View;

import butterknife.ButterKnife;

public class WmFragment$$ViewBinder<T extends com.norralio.volunteer.WmFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cw_wm_list, "field 'cwWmList'");
    target.cwWmList = finder.castView(view, R.id.cw_wm_list, "field 'cwWmList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Runs from the fragment's onDestroyView, after which callbacks find these fields null.
   */
  @Override public void unbind(T target) {
    target.cwWmList = null;
    target.refreshLayout = null;
  }
}
