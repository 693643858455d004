/*
 * Binds HdFragment's fields to views found in the source by id, attaches click handlers, and
 * clears those fields again on unbind. bind looks up each required view, casts it to the field's
 * declared type and stores it on the target. Four of the views (fenlei, remove_all, search and
 * add_postbar) get a DebouncingOnClickListener. Each of these listeners forwards to the single
 * target.onViewClicked, which tells the views apart by their id.
 */
package com.norralio.volunteer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HdFragment$$ViewBinder<T extends HdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleBac = (ImageView) finder.castView(finder.findRequiredView(source, R.id.title_bac, "field 'titleBac'"), R.id.title_bac, "field 'titleBac'");
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that error. The one lookup result is reused for both the field
    // cast and the click listener.
    view = finder.findRequiredView(source, R.id.fenlei, "field 'fenlei' and method 'onViewClicked'");
    target.fenlei = (TextView) finder.castView(view, R.id.fenlei, "field 'fenlei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.editSearch = (EditText) finder.castView(finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'"), R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.remove_all, "field 'removeAll' and method 'onViewClicked'");
    target.removeAll = (ImageView) finder.castView(view, R.id.remove_all, "field 'removeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.serachLayout = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.serach_layout, "field 'serachLayout'"), R.id.serach_layout, "field 'serachLayout'");
    target.postbarsList = (ListView) finder.castView(finder.findRequiredView(source, R.id.postbars_list, "field 'postbarsList'"), R.id.postbars_list, "field 'postbarsList'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    // search and add_postbar are click targets only, with no matching field, so they are looked up
    // for their listener but not stored on the target.
    view = finder.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.add_postbar, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the target keeps no view references after its view is
   * torn down. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.titleBac = null;
    target.fenlei = null;
    target.title = null;
    target.editSearch = null;
    target.removeAll = null;
    target.serachLayout = null;
    target.postbarsList = null;
    target.refreshLayout = null;
  }
}
