/*
 * Connects MainActivity's fields and click handler to its inflated layout. bind looks up each
 * required view in source by id, casts it to the field's type and stores it on the target. It then
 * gives five views, the four tab areas and the centre logo, debounced click listeners that all
 * forward to the same onViewClicked. unbind nulls the eleven fields that bind set and leaves the
 * listeners on the views. bind has to run after the layout exists, because findRequiredView throws
 * for any id it cannot find.
 */
package com.norralio.volunteer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description in each call is used only to build the error message when a view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_image, "field 'homeImage'");
    // castView checks the found view against the field's declared type here, so a layout element
    // of another class fails during binding rather than at first use.
    target.homeImage = finder.castView(view, R.id.home_image, "field 'homeImage'");
    view = finder.findRequiredView(source, R.id.home_text, "field 'homeText'");
    target.homeText = finder.castView(view, R.id.home_text, "field 'homeText'");
    view = finder.findRequiredView(source, R.id.study_image, "field 'studyImage'");
    target.studyImage = finder.castView(view, R.id.study_image, "field 'studyImage'");
    view = finder.findRequiredView(source, R.id.study_text, "field 'studyText'");
    target.studyText = finder.castView(view, R.id.study_text, "field 'studyText'");
    view = finder.findRequiredView(source, R.id.hd_image, "field 'hdImage'");
    target.hdImage = finder.castView(view, R.id.hd_image, "field 'hdImage'");
    view = finder.findRequiredView(source, R.id.hd_text, "field 'hdText'");
    target.hdText = finder.castView(view, R.id.hd_text, "field 'hdText'");
    view = finder.findRequiredView(source, R.id.personal_center_image, "field 'personalCenterImage'");
    target.personalCenterImage = finder.castView(view, R.id.personal_center_image, "field 'personalCenterImage'");
    view = finder.findRequiredView(source, R.id.personal_text, "field 'personalText'");
    target.personalText = finder.castView(view, R.id.personal_text, "field 'personalText'");
    view = finder.findRequiredView(source, R.id.buttom, "field 'buttom'");
    target.buttom = finder.castView(view, R.id.buttom, "field 'buttom'");
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fragmentContent'");
    target.fragmentContent = finder.castView(view, R.id.fragment_content, "field 'fragmentContent'");
    view = finder.findRequiredView(source, R.id.relat, "field 'relat'");
    target.relat = finder.castView(view, R.id.relat, "field 'relat'");
    // Each listener extends DebouncingOnClickListener, which ignores a click that follows another
    // before the main thread re-enables clicking, so a quick double tap cannot run two tab
    // switches.
    view = finder.findRequiredView(source, R.id.home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.study, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_center, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_logo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.homeImage = null;
    target.homeText = null;
    target.studyImage = null;
    target.studyText = null;
    target.hdImage = null;
    target.hdText = null;
    target.personalCenterImage = null;
    target.personalText = null;
    target.buttom = null;
    target.fragmentContent = null;
    target.relat = null;
  }
}
