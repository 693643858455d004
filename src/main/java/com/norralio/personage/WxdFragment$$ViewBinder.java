/*
 * Binds a WxdFragment's list and refresh layout from the fragment's inflated view, failing during
 * bind if either id is missing. unbind clears both fields.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WxdFragment$$ViewBinder<T extends WxdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wxywxd_list, "field 'wxywxdList'");
    target.wxywxdList = finder.castView(view, R.id.wxywxd_list, "field 'wxywxdList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.wxywxdList = null;
    target.refreshLayout = null;
  }
}
