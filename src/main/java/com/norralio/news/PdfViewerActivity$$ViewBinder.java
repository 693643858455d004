/*
 * Connects the PDF viewer layout to the activity. bind finds each required view by id, casts it to
 * the field's type and stores it. It also gives image_back and image_right a debouncing listener
 * that calls onViewClicked. unbind nulls all eight fields. A missing id makes bind fail with the
 * quoted description.
 */
package com.norralio.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class PdfViewerActivity$$ViewBinder<T extends com.norralio.news.PdfViewerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    // Both clickable views are also stored as fields, so unbind clears them along with the rest;
    // the listeners themselves stay on the views.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.pdf_view, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdf_view, "field 'pdfView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    // yxz is only stored here; the viewer shows it when a download finishes.
    view = finder.findRequiredView(source, R.id.yxz, "field 'yxz'");
    target.yxz = finder.castView(view, R.id.yxz, "field 'yxz'");
  }

  /**
   * Clears only fields; the views and their listeners are left as they are.
   */
  @Override public void unbind(T target) {
    target.topBac = null;
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.pdfView = null;
    target.progressBar = null;
    target.yxz = null;
  }
}
