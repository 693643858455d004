/*
 * Binds YxjsFragment's lecturer grid and refresh layout from the inflated fragment view. unbind
 * clears both, so code running after the view is destroyed must check for that before touching
 * them.
 */
package com.norralio.news;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YxjsFragment$$ViewBinder<T extends YxjsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yxjs_list, "field 'yxjsList'");
    target.yxjsList = finder.castView(view, R.id.yxjs_list, "field 'yxjsList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.yxjsList = null;
    target.refreshLayout = null;
  }
}
