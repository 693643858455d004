/*
 * Connects FocusFansActivity to its layout through ButterKnife. bind looks up each required view
 * by id in source and casts it into the field of the same name. The back image also gets a click
 * listener that calls onViewClicked with no arguments. unbind sets all seven fields back to null
 * but leaves the listener on the view.
 */
package com.norralio.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FocusFansActivity$$ViewBinder<T extends FocusFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.topBac = finder.castView((View) finder.findRequiredView(source, R.id.top_bac, "field 'topBac'"), R.id.top_bac, "field 'topBac'");
    View view;
    // The back image is fetched once and used both for the imageBack field and for its click
    // listener; the description names both uses for the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // DebouncingOnClickListener drops a click that follows another too closely before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.imageRight = finder.castView((View) finder.findRequiredView(source, R.id.image_right, "field 'imageRight'"), R.id.image_right, "field 'imageRight'");
    target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.top = finder.castView((View) finder.findRequiredView(source, R.id.top, "field 'top'"), R.id.top, "field 'top'");
    target.fansList = finder.castView((View) finder.findRequiredView(source, R.id.fans_list, "field 'fansList'"), R.id.fans_list, "field 'fansList'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.topBac = null;
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.fansList = null;
    target.refreshLayout = null;
  }
}
