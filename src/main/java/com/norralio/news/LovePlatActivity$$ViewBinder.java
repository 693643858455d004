/*
 * Connects LovePlatActivity's layout to its fields and its click handler. bind looks up each view
 * id in source and casts it into the matching target field. For remove_all, text_right, image_back
 * and search it installs a DebouncingOnClickListener that forwards to target.onViewClicked, so one
 * method handles all four by view id. image_back and search get a listener but no field. unbind
 * clears only the six fields and leaves the listeners on their views.
 */
package com.norralio.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LovePlatActivity$$ViewBinder<T extends LovePlatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error if the id is absent from source, and the quoted text names
    // the field or method in that error's message.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.love_list, "field 'loveList'");
    target.loveList = finder.castView(view, R.id.love_list, "field 'loveList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.remove_all, "field 'removeAll' and method 'onViewClicked'");
    target.removeAll = finder.castView(view, R.id.remove_all, "field 'removeAll'");
    // DebouncingOnClickListener drops further clicks until the view's next posted message runs, so
    // a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.loveList = null;
    target.refreshLayout = null;
    target.editSearch = null;
    target.removeAll = null;
    target.textRight = null;
  }
}
