/*
 * Fills a JskcFragment's kcygList and refreshLayout fields with the views whose ids are yzdjt_list
 * and refreshLayout under the given source; findRequiredView fails when either id is absent.
 */
package com.norralio.news;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JskcFragment$$ViewBinder<T extends com.norralio.news.JskcFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yzdjt_list, "field 'kcygList'");
    target.kcygList = finder.castView(view, R.id.yzdjt_list, "field 'kcygList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Drops both view references so the fragment keeps no views once they are torn down.
   */
  @Override public void unbind(T target) {
    target.kcygList = null;
    target.refreshLayout = null;
  }
}
