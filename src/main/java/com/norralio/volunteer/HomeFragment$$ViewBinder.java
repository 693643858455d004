/*
 * Attaches the views of an inflated home layout to the matching fields of a HomeFragment and
 * routes that fragment's clickable views to its onViewClicked method. bind must run on an inflated
 * layout before the fragment touches any bound field. For each field it looks the view up by
 * resource id in source, casts it to the field's type and assigns it to target. Seven ids also get
 * a click listener that forwards the clicked view to target.onViewClicked. unbind nulls every
 * field bind assigned but leaves the listeners on the views.
 */
package com.norralio.volunteer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so that subclasses of HomeFragment can reuse the same binding.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so each listener must be attached before the next
    // lookup overwrites it.
    View view;
    // ButterKnife's findRequiredView throws instead of returning null when the id is missing from
    // the layout, and the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.head_pic, "field 'headPic'");
    target.headPic = finder.castView(view, R.id.head_pic, "field 'headPic'");
    view = finder.findRequiredView(source, R.id.relative_main, "field 'relativeMain'");
    target.relativeMain = finder.castView(view, R.id.relative_main, "field 'relativeMain'");
    view = finder.findRequiredView(source, R.id.relative_top, "field 'relativeTop'");
    target.relativeTop = finder.castView(view, R.id.relative_top, "field 'relativeTop'");
    view = finder.findRequiredView(source, R.id.linear_num, "field 'linearNum'");
    target.linearNum = finder.castView(view, R.id.linear_num, "field 'linearNum'");
    view = finder.findRequiredView(source, R.id.mygridview, "field 'mygridview'");
    target.mygridview = finder.castView(view, R.id.mygridview, "field 'mygridview'");
    // The description names both the field and the method, because this single view is assigned to
    // textviewAutoRoll and also forwards its clicks.
    view = finder.findRequiredView(source, R.id.textview_auto_roll, "field 'textviewAutoRoll' and method 'onViewClicked'");
    target.textviewAutoRoll = finder.castView(view, R.id.textview_auto_roll, "field 'textviewAutoRoll'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.roll_view, "field 'rollView'");
    target.rollView = finder.castView(view, R.id.roll_view, "field 'rollView'");
    view = finder.findRequiredView(source, R.id.recommend_list, "field 'recommendList'");
    target.recommendList = finder.castView(view, R.id.recommend_list, "field 'recommendList'");
    view = finder.findRequiredView(source, R.id.myscroll, "field 'myscroll'");
    target.myscroll = finder.castView(view, R.id.myscroll, "field 'myscroll'");
    view = finder.findRequiredView(source, R.id.temperature, "field 'temperature'");
    target.temperature = finder.castView(view, R.id.temperature, "field 'temperature'");
    view = finder.findRequiredView(source, R.id.weather, "field 'weather'");
    target.weather = finder.castView(view, R.id.weather, "field 'weather'");
    view = finder.findRequiredView(source, R.id.home_b_bac, "field 'homeBBac'");
    target.homeBBac = finder.castView(view, R.id.home_b_bac, "field 'homeBBac'");
    view = finder.findRequiredView(source, R.id.mine_pic, "field 'minePic'");
    target.minePic = finder.castView(view, R.id.mine_pic, "field 'minePic'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.home_buttom_bac, "field 'homeButtomBac'");
    target.homeButtomBac = finder.castView(view, R.id.home_buttom_bac, "field 'homeButtomBac'");
    // This view has a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.personal_register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.team_register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fc_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the same 17 fields that bind set. Code that runs after this, such as the fragment's
   * handler, must not touch them.
   */
  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.header = null;
    target.headPic = null;
    target.relativeMain = null;
    target.relativeTop = null;
    target.linearNum = null;
    target.mygridview = null;
    target.textviewAutoRoll = null;
    target.rollView = null;
    target.recommendList = null;
    target.myscroll = null;
    target.temperature = null;
    target.weather = null;
    target.homeBBac = null;
    target.minePic = null;
    target.title = null;
    target.homeButtomBac = null;
  }
}
