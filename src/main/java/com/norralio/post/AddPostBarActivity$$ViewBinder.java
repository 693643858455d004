/*
 * Connects an AddPostBarActivity to its inflated layout. bind looks up each view by resource ID in
 * source and casts it into the matching field of target. It also routes clicks on four more views
 * to target.onViewClicked, and unbind clears the fields again. bind must run before the activity
 * touches any of these fields.
 */
package com.norralio.post;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.view.ListViewForScrollView;
import com.norralio.volunteer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddPostBarActivity$$ViewBinder<T extends AddPostBarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an ID is missing from source, so the
   * layout must hold every ID listed here. castView casts to the field's declared type, so a view
   * of the wrong class fails here and not later on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bac, "field 'titleBac'");
    target.titleBac = finder.castView(view, R.id.title_bac, "field 'titleBac'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.relat, "field 'relat'");
    target.relat = finder.castView(view, R.id.relat, "field 'relat'");
    view = finder.findRequiredView(source, R.id.files, "field 'files'");
    target.files = finder.castView(view, R.id.files, "field 'files'");
    view = finder.findRequiredView(source, R.id.postbar_type, "field 'postbarType'");
    target.postbarType = finder.castView(view, R.id.postbar_type, "field 'postbarType'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The four click views are kept in no field. Each gets its own DebouncingOnClickListener,
    // which ignores a click that comes before the main thread's next pass, so a fast double tap
    // runs onViewClicked once. All four call the same onViewClicked, which tells them apart by
    // view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.up_file, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.postbar, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the nine view fields are set to null; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.titleBac = null;
    target.titleText = null;
    target.top = null;
    target.title = null;
    target.content = null;
    target.flowlayout = null;
    target.relat = null;
    target.files = null;
    target.postbarType = null;
  }
}
