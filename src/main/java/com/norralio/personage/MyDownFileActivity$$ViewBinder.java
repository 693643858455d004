/*
 * Binds MyDownFileActivity's views to its fields and routes its clicks, as a ButterKnife
 * ViewBinder. bind looks up each view by id in source, casts it to the field's declared type and
 * stores it on target. Nine views get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, which tells them apart by view id: search, remove_all, the six filter tabs
 * and image_back. unbind sets the eighteen stored fields back to null and leaves the click
 * listeners on the views.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class MyDownFileActivity$$ViewBinder<T extends com.norralio.personage.MyDownFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. Each findRequiredView call throws if source has no view with that
    // id, and the quoted string names the field or method in the error message.
    View view;
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    // The description names both the field and onViewClicked because this view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    // Debouncing collapses clicks fired in quick succession, so one tap runs onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // editSearch gets no listener here; the activity attaches its text watcher and editor-action
    // listener in initView.
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.remove_all, "field 'removeAll' and method 'onViewClicked'");
    target.removeAll = finder.castView(view, R.id.remove_all, "field 'removeAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.serach_layout, "field 'serachLayout'");
    target.serachLayout = finder.castView(view, R.id.serach_layout, "field 'serachLayout'");
    // All six filter tabs share onViewClicked, and the activity picks the file type by switching
    // on the clicked view's id.
    view = finder.findRequiredView(source, R.id.all, "field 'all' and method 'onViewClicked'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.word, "field 'word' and method 'onViewClicked'");
    target.word = finder.castView(view, R.id.word, "field 'word'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pdf, "field 'pdf' and method 'onViewClicked'");
    target.pdf = finder.castView(view, R.id.pdf, "field 'pdf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.excel, "field 'excel' and method 'onViewClicked'");
    target.excel = finder.castView(view, R.id.excel, "field 'excel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ppt, "field 'ppt' and method 'onViewClicked'");
    target.ppt = finder.castView(view, R.id.ppt, "field 'ppt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other, "field 'other' and method 'onViewClicked'");
    target.other = finder.castView(view, R.id.other, "field 'other'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are stored only and get no click handling.
    view = finder.findRequiredView(source, R.id.choose_layout, "field 'chooseLayout'");
    target.chooseLayout = finder.castView(view, R.id.choose_layout, "field 'chooseLayout'");
    view = finder.findRequiredView(source, R.id.dividerline, "field 'dividerline'");
    target.dividerline = finder.castView(view, R.id.dividerline, "field 'dividerline'");
    view = finder.findRequiredView(source, R.id.files, "field 'files'");
    target.files = finder.castView(view, R.id.files, "field 'files'");
    // The activity resizes xhx and moves it with margins, so the layout must contain this id or
    // bind throws.
    view = finder.findRequiredView(source, R.id.xhx, "field 'xhx'");
    target.xhx = finder.castView(view, R.id.xhx, "field 'xhx'");
    // image_back gets a click handler but is not stored in any field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Drops the activity's references to the views; the listeners attached in bind stay on the
    // views.
    target.topBac = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.search = null;
    target.editSearch = null;
    target.removeAll = null;
    target.serachLayout = null;
    target.all = null;
    target.word = null;
    target.pdf = null;
    target.excel = null;
    target.ppt = null;
    target.other = null;
    target.chooseLayout = null;
    target.dividerline = null;
    target.files = null;
    target.xhx = null;
  }
}
