/*
 * Wires PostBarInfoActivity's layout to its view fields. bind looks up each view by its resource
 * id in the source, casts it to the field's type and stores it on the target, and unbind sets the
 * same fields back to null. ButterKnife.bind in the activity's onCreate reaches bind, so it only
 * works after the layout has been set. The image_back, share, pinglun, zan and jubao views also
 * get a click listener that forwards the tapped view to the single onViewClicked method, which
 * tells them apart by id.
 */
package com.norralio.post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class PostBarInfoActivity$$ViewBinder<T extends PostBarInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent from the source,
    // and castView fails the same way when the view is not of the field's type. A layout change
    // therefore fails here at bind time instead of leaving a null field to be found later.
    target.titleBac = finder.castView((View) finder.findRequiredView(source, R.id.title_bac, "field 'titleBac'"), R.id.title_bac, "field 'titleBac'");
    // Holds the looked-up view for the entries that also take a listener, so the listener goes on
    // the same instance that is stored in the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // The debouncing listener drops further clicks on these views until the main thread has
    // handled the first one, so a quick double tap on back runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same method with the clicked view, and the activity's
        // switch on view.getId() decides what happens.
        target.onViewClicked(p0);
      }
    });
    target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.imageRight = finder.castView((View) finder.findRequiredView(source, R.id.image_right, "field 'imageRight'"), R.id.image_right, "field 'imageRight'");
    target.top = finder.castView((View) finder.findRequiredView(source, R.id.top, "field 'top'"), R.id.top, "field 'top'");
    view = (View) finder.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pinglun, "field 'pinglun' and method 'onViewClicked'");
    target.pinglun = finder.castView(view, R.id.pinglun, "field 'pinglun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.zan, "field 'zan' and method 'onViewClicked'");
    target.zan = finder.castView(view, R.id.zan, "field 'zan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buttom = finder.castView((View) finder.findRequiredView(source, R.id.buttom, "field 'buttom'"), R.id.buttom, "field 'buttom'");
    target.head = finder.castView((View) finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");
    target.guanzhu = finder.castView((View) finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu'"), R.id.guanzhu, "field 'guanzhu'");
    target.name = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.postion = finder.castView((View) finder.findRequiredView(source, R.id.postion, "field 'postion'"), R.id.postion, "field 'postion'");
    target.time = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    target.headLayout = finder.castView((View) finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'"), R.id.head_layout, "field 'headLayout'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.content = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.pics = finder.castView((View) finder.findRequiredView(source, R.id.pics, "field 'pics'"), R.id.pics, "field 'pics'");
    target.fenxiang = finder.castView((View) finder.findRequiredView(source, R.id.fenxiang, "field 'fenxiang'"), R.id.fenxiang, "field 'fenxiang'");
    target.liuyan = finder.castView((View) finder.findRequiredView(source, R.id.liuyan, "field 'liuyan'"), R.id.liuyan, "field 'liuyan'");
    view = (View) finder.findRequiredView(source, R.id.jubao, "field 'jubao' and method 'onViewClicked'");
    target.jubao = finder.castView(view, R.id.jubao, "field 'jubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cengzhu = finder.castView((View) finder.findRequiredView(source, R.id.cengzhu, "field 'cengzhu'"), R.id.cengzhu, "field 'cengzhu'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.relat = finder.castView((View) finder.findRequiredView(source, R.id.relat, "field 'relat'"), R.id.relat, "field 'relat'");
    target.scroll = finder.castView((View) finder.findRequiredView(source, R.id.scroll, "field 'scroll'"), R.id.scroll, "field 'scroll'");
    target.dianzan = finder.castView((View) finder.findRequiredView(source, R.id.dianzan, "field 'dianzan'"), R.id.dianzan, "field 'dianzan'");
    target.enclosure = finder.castView((View) finder.findRequiredView(source, R.id.enclosure, "field 'enclosure'"), R.id.enclosure, "field 'enclosure'");
  }

  /**
   * Drops every reference that bind set. Any use of these fields afterwards sees null.
   */
  @Override
  public void unbind(T target) {
    target.titleBac = null;
    target.imageBack = null;
    target.titleText = null;
    target.imageRight = null;
    target.top = null;
    target.share = null;
    target.pinglun = null;
    target.zan = null;
    target.buttom = null;
    target.head = null;
    target.guanzhu = null;
    target.name = null;
    target.postion = null;
    target.time = null;
    target.headLayout = null;
    target.title = null;
    target.content = null;
    target.pics = null;
    target.fenxiang = null;
    target.liuyan = null;
    target.jubao = null;
    target.cengzhu = null;
    target.refreshLayout = null;
    target.relat = null;
    target.scroll = null;
    target.dianzan = null;
    target.enclosure = null;
  }
}
