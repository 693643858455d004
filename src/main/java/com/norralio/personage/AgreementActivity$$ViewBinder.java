/*
 * Wires AgreementActivity's views through ButterKnife. bind looks up the title text and the right
 * image by id, casts them into the activity's fields, and routes clicks on the back image to
 * onViewClicked. unbind clears the two fields again.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class AgreementActivity$$ViewBinder<T extends com.norralio.personage.AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting this description, when the layout has no view with the id,
    // so layout ids and field names must stay in step.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    // The debouncing listener ignores repeat clicks that come in quick succession, so a double tap
    // on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageRight = null;
    target.titleText = null;
  }
}
