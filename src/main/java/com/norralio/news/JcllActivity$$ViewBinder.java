/*
 * Connects the JcllActivity fields to views in the source, and sends clicks on the four topic
 * images and the back image to onViewClicked. bind runs before initView, which reads the sizes of
 * these views, and unbind clears the eight fields again. Each lookup is required, so the layout
 * must contain every id.
 */
package com.norralio.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class JcllActivity$$ViewBinder<T extends JcllActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // topBac and jcllMBac are bound as fields only, with no click handling; initView reads their
    // sizes to place the other views.
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    view = finder.findRequiredView(source, R.id.jcll_m_bac, "field 'jcllMBac'");
    target.jcllMBac = finder.castView(view, R.id.jcll_m_bac, "field 'jcllMBac'");
    // The four topic images and back all use the same listener pattern; onViewClicked tells them
    // apart by id, and the debouncing base class drops a second tap that comes too soon after the
    // first.
    view = finder.findRequiredView(source, R.id.important_meeting, "field 'importantMeeting' and method 'onViewClicked'");
    target.importantMeeting = finder.castView(view, R.id.important_meeting, "field 'importantMeeting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.important_speech, "field 'importantSpeech' and method 'onViewClicked'");
    target.importantSpeech = finder.castView(view, R.id.important_speech, "field 'importantSpeech'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.important_to_learn, "field 'importantToLearn' and method 'onViewClicked'");
    target.importantToLearn = finder.castView(view, R.id.important_to_learn, "field 'importantToLearn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.important_article, "field 'importantArticle' and method 'onViewClicked'");
    target.importantArticle = finder.castView(view, R.id.important_article, "field 'importantArticle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind; the click listeners stay on the views.
    target.topBac = null;
    target.jcllMBac = null;
    target.importantMeeting = null;
    target.importantSpeech = null;
    target.importantToLearn = null;
    target.importantArticle = null;
    target.back = null;
    target.content = null;
  }
}
