/*
 * Binds PushCardActivity's right icon, title and sign list from its layout, and routes taps on
 * image_back to onViewClicked, which closes the screen. unbind sets the three fields to null but
 * leaves the back listener on its view.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class PushCardActivity$$ViewBinder<T extends PushCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so
    // activity_push_card must contain all four ids.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.sign_list, "field 'signList'");
    target.signList = finder.castView(view, R.id.sign_list, "field 'signList'");
    // image_back has a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
    // handled, so a quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageRight = null;
    target.titleText = null;
    target.signList = null;
  }
}
