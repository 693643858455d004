/*
 * Binds the seven views of the ZyxfActivity layout into the activity's fields. It attaches
 * debounced click listeners to the two entry containers and the back icon, and all three forward
 * to the activity's onViewClicked, which dispatches on view id. Each lookup goes through the
 * finder, which fails with the quoted field name when an id is missing, and each view is cast to
 * its field's type. unbind clears exactly the fields bind set, so the activity stops referencing
 * the views.
 */
package com.norralio.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class ZyxfActivity$$ViewBinder<T extends ZyxfActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.zymf_pic, "field 'zymfPic'");
    target.zymfPic = finder.castView(view, R.id.zymf_pic, "field 'zymfPic'");
    // The click listener goes on the zymf container rather than on its picture zymfPic, so a tap
    // anywhere in the entry counts.
    view = finder.findRequiredView(source, R.id.zymf, "field 'zymf' and method 'onViewClicked'");
    target.zymf = finder.castView(view, R.id.zymf, "field 'zymf'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.qxby_pic, "field 'qxbyPic'");
    target.qxbyPic = finder.castView(view, R.id.qxby_pic, "field 'qxbyPic'");
    view = finder.findRequiredView(source, R.id.qxby, "field 'qxby' and method 'onViewClicked'");
    target.qxby = finder.castView(view, R.id.qxby, "field 'qxby'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Any field added to bind must also be nulled here, or the activity keeps its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.topBac = null;
    target.topLayout = null;
    target.zymfPic = null;
    target.zymf = null;
    target.qxbyPic = null;
    target.qxby = null;
    target.back = null;
  }
}
