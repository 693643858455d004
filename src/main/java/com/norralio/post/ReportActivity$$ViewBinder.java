/*
 * Binds the report screen's views to the fields of a ReportActivity and wires its clickable views
 * to onViewClicked. bind looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. The back arrow, type row, picture button and submit button each get a
 * listener that forwards to one onViewClicked, which tells them apart by view id. unbind nulls
 * every field again, so no view stays referenced after unbinding.
 */
package com.norralio.post;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for any id missing from the layout, and the description string names
   * the field in that failure. So the layout set by setContentView must contain all thirteen ids
   * before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bac, "field 'titleBac'");
    target.titleBac = finder.castView(view, R.id.title_bac, "field 'titleBac'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // DebouncingOnClickListener passes the click to doClick and guards against rapid repeat taps.
    // This matters most for the submit button, where a double tap could send the report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.type_text, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.type_text, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.to_right, "field 'toRight'");
    target.toRight = finder.castView(view, R.id.to_right, "field 'toRight'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.type_layout, "field 'typeLayout' and method 'onViewClicked'");
    target.typeLayout = finder.castView(view, R.id.type_layout, "field 'typeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.up_pic, "field 'upPic' and method 'onViewClicked'");
    target.upPic = finder.castView(view, R.id.up_pic, "field 'upPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relat, "field 'relat'");
    target.relat = finder.castView(view, R.id.relat, "field 'relat'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
  }

  /**
   * Clears the same fields that bind set, so a call after unbind that touches a view field gets
   * null.
   */
  @Override public void unbind(T target) {
    target.titleBac = null;
    target.imageBack = null;
    target.titleText = null;
    target.top = null;
    target.typeText = null;
    target.toRight = null;
    target.type = null;
    target.typeLayout = null;
    target.edit = null;
    target.upPic = null;
    target.commit = null;
    target.relat = null;
    target.imageRight = null;
  }
}
