/*
 * Binds ShenSuActivity's header views and its three input fields. Taps on image_back, text_right
 * and commit all go to one onViewClicked(View), which switches on the tapped view's id. Each
 * listener passes the tapped view p0, which lets that shared method tell the three buttons apart.
 * unbind sets the seven fields to null but leaves the three click listeners attached to their
 * views.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class ShenSuActivity$$ViewBinder<T extends ShenSuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so the failure message for a missing id
    // covers both uses of this view.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
    // handled, which limits repeated handling from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, top bar and edit fields are bound as fields only and get no listeners.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    // commit has a listener but no field, so unbind has nothing to clear for it, and the activity
    // reaches it only through onViewClicked.
    view = finder.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After unbind the activity must not touch these seven fields; each one is set to null.
   */
  @Override public void unbind(T target) {
    target.imageBack = null;
    target.textRight = null;
    target.titleText = null;
    target.top = null;
    target.editName = null;
    target.editPhone = null;
    target.editContent = null;
  }
}
