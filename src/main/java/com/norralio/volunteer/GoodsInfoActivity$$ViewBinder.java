/*
 * Connects the views of GoodsInfoActivity to its fields and click handler, looking each one up in
 * the given source. bind finds each required view by id, casts it into the matching field, and
 * attaches debouncing click listeners that all call onViewClicked with the clicked view. If a view
 * is missing, its description string names the field or method in the error. unbind clears the
 * same eight fields but leaves the listeners on the views.
 */
package com.norralio.volunteer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsInfoActivity$$ViewBinder<T extends com.norralio.volunteer.GoodsInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // image_right both fills a field and gets a click listener, so the view found here is kept and
    // reused for setOnClickListener.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    // A debouncing listener ignores a click that follows too closely on one already handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.pageNumber = finder.castView(finder.findRequiredView(source, R.id.page_number, "field 'pageNumber'"), R.id.page_number, "field 'pageNumber'");
    target.relat = finder.castView(finder.findRequiredView(source, R.id.relat, "field 'relat'"), R.id.relat, "field 'relat'");
    target.goodsName = finder.castView(finder.findRequiredView(source, R.id.goods_name, "field 'goodsName'"), R.id.goods_name, "field 'goodsName'");
    target.duration = finder.castView(finder.findRequiredView(source, R.id.duration, "field 'duration'"), R.id.duration, "field 'duration'");
    target.webview = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'");
    // image_back and exchange only take clicks, so no field is set for them and the same view
    // variable is reused.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.exchange, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageRight = null;
    target.titleText = null;
    target.viewPager = null;
    target.pageNumber = null;
    target.relat = null;
    target.goodsName = null;
    target.duration = null;
    target.webview = null;
  }
}
