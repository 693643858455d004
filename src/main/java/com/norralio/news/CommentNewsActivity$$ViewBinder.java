/*
 * Connects the CommentNewsActivity fields to views in the source by id, and sends clicks on the
 * back and right-hand title views to the activity's onViewClicked. bind must run before the
 * activity touches any bound field, and unbind clears the same nine fields afterwards. Each lookup
 * is required, so a layout without one of these ids fails in bind instead of leaving a null field.
 */
package com.norralio.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class CommentNewsActivity$$ViewBinder<T extends CommentNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and, where relevant, the click method, so a failed lookup
    // reports which binding could not be met.
    view = finder.findRequiredView(source, R.id.title_bac, "field 'titleBac'");
    target.titleBac = finder.castView(view, R.id.title_bac, "field 'titleBac'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Both click listeners forward to the one onViewClicked, which tells back and text_right apart
    // by view id; DebouncingOnClickListener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released once the activity is done with them; the
    // click listeners set in bind are not removed here.
    target.titleBac = null;
    target.back = null;
    target.titleText = null;
    target.textRight = null;
    target.top = null;
    target.title = null;
    target.content = null;
    target.flowlayout = null;
    target.relat = null;
  }
}
