/*
 * Attaches the wish-and-action screen's views to the fields of a WishActionActivity and sends taps
 * on three of them to its onViewClicked. bind must run after the activity's content view exists,
 * and unbind clears the fields again.
 */
package com.norralio.volunteer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WishActionActivity$$ViewBinder<T extends com.norralio.volunteer.WishActionActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted description names
    // the field in that error; castView then assigns the view to the field's type.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.wishaction_image, "field 'wishactionImage'");
    target.wishactionImage = finder.castView(view, R.id.wishaction_image, "field 'wishactionImage'");
    view = finder.findRequiredView(source, R.id.wishaction_text, "field 'wishactionText'");
    target.wishactionText = finder.castView(view, R.id.wishaction_text, "field 'wishactionText'");
    view = finder.findRequiredView(source, R.id.wish, "field 'wish' and method 'onViewClicked'");
    target.wish = finder.castView(view, R.id.wish, "field 'wish'");
    // The debouncing listener drops a tap that arrives before the previous tap has been handled,
    // so a quick double tap does not open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action, "field 'action' and method 'onViewClicked'");
    target.action = finder.castView(view, R.id.action, "field 'action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    // image_back has a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls the eight bound fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.wishactionImage = null;
    target.wishactionText = null;
    target.wish = null;
    target.action = null;
    target.topBac = null;
  }
}
