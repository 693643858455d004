/*
 * Binds WdqxxwyActivity's eight views by resource id, casting each to its field's type, and routes
 * clicks on the back image to the activity's onViewClicked. bind must run before the activity
 * reads any of these fields, and unbind sets all eight back to null.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WdqxxwyActivity$$ViewBinder<T extends WdqxxwyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    // This view serves both a field and a click method, so the description names both for the
    // missing-view error.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // ButterKnife's debouncing listener ignores a second click that comes before the first has
    // been handled, so a quick double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.relat, "field 'relat'");
    target.relat = finder.castView(view, R.id.relat, "field 'relat'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to its views once it unbinds.
    target.topBac = null;
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.list = null;
    target.refreshLayout = null;
    target.relat = null;
  }
}
