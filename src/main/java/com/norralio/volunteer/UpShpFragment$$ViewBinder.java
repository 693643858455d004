/*
 * Connects the fragment's layout to its fields and its click handler. bind looks up six views by
 * id in the given source, casts each to its field's type and stores it on the target. It then
 * points both the type row and the commit button at the single onViewClicked method. unbind clears
 * only the six fields.
 */
package com.norralio.volunteer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhy.view.flowlayout.TagFlowLayout;

public class UpShpFragment$$ViewBinder<T extends com.norralio.volunteer.UpShpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name when the id is absent from the layout.
    // A missing view therefore stops binding at that step instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_edit, "field 'titleEdit'");
    target.titleEdit = (EditText) finder.castView(view, R.id.title_edit, "field 'titleEdit'");
    view = finder.findRequiredView(source, R.id.auther_edit, "field 'autherEdit'");
    target.autherEdit = (EditText) finder.castView(view, R.id.auther_edit, "field 'autherEdit'");
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit'");
    target.phoneEdit = (EditText) finder.castView(view, R.id.phone_edit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (EditText) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = (TagFlowLayout) finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.type_layout, "method 'onViewClicked'");
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared here. The click listeners set in bind are not removed.
    target.titleEdit = null;
    target.autherEdit = null;
    target.phoneEdit = null;
    target.type = null;
    target.content = null;
    target.flowlayout = null;
  }
}
