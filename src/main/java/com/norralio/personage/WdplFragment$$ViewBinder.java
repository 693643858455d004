/*
 * Looks up each of WdplFragment's three views by resource id, casts it to the field's type and
 * stores it on the target. unbind sets all three fields back to null.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WdplFragment$$ViewBinder<T extends WdplFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and is used in the error findRequiredView reports
    // when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentList'");
    target.commentList = finder.castView(view, R.id.comment_list, "field 'commentList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.relat, "field 'relat'");
    target.relat = finder.castView(view, R.id.relat, "field 'relat'");
  }

  @Override
  public void unbind(T target) {
    target.commentList = null;
    target.refreshLayout = null;
    target.relat = null;
  }
}
