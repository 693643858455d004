/*
 * Wires ChangePwdActivity's views through ButterKnife. bind fills the back and right images, the
 * title and the three password fields from the layout. It routes clicks on both the back image and
 * the confirm button to onViewClicked(View), which tells them apart by id. unbind nulls every
 * bound field.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class ChangePwdActivity$$ViewBinder<T extends com.norralio.personage.ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back image is both a bound field and a click target, so one lookup serves both and the
    // listener is set on that same view.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Passing the clicked view lets the one shared handler switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.old_pwd, "field 'oldPwd'");
    target.oldPwd = finder.castView(view, R.id.old_pwd, "field 'oldPwd'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.new_pwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.new_pwd_agin, "field 'newPwdAgin'");
    target.newPwdAgin = finder.castView(view, R.id.new_pwd_agin, "field 'newPwdAgin'");
    // The confirm button is only a click target and no field keeps it, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.newPwdAgin = null;
  }
}
