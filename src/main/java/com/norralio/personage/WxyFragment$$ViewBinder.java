/*
 * Connects WxyFragment to its inflated layout through ButterKnife. bind looks up the list and the
 * refresh layout by id in the given source and casts each into the fragment field of the same
 * name. unbind clears both fields so the fragment keeps no view references after its view is gone.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WxyFragment$$ViewBinder<T extends WxyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.wxywxdList = finder.castView((View) finder.findRequiredView(source, R.id.wxywxd_list, "field 'wxywxdList'"), R.id.wxywxd_list, "field 'wxywxdList'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.wxywxdList = null;
    target.refreshLayout = null;
  }
}
