/*
 * Connects the views of an ActionActivity's layout to its fields and click handlers when bind
 * runs, and clears those fields in unbind. For each id, bind asks the finder for a required view
 * in source and casts it into the matching field. For four ids it also installs a
 * DebouncingOnClickListener that forwards to one of the activity's two onViewClicked overloads.
 * Six fields are filled; image_back and search get only a listener.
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

public class ActionActivity$$ViewBinder<T extends ActionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only passed to the finder, which uses it to name the binding when
    // it reports a missing view or a failed cast.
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
    // The listener goes on the same view just cast into removeAll and passes that view on, so the
    // activity's switch on getId picks the remove_all case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    // text_right goes to the no-argument overload, so the activity's view-id switch never sees
    // this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // Only a listener is bound here: the activity has no field for the back image, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls the six fields filled in bind; the click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleText = null;
    target.loveList = null;
    target.refreshLayout = null;
    target.editSearch = null;
    target.removeAll = null;
    target.textRight = null;
  }
}
