/*
 * Connects ForgetPwdActivity's layout to its fields and click handler. bind looks up each required
 * view by id in the source and casts it into the matching target field. send_code, image_back and
 * submit each get a debouncing listener that passes the clicked view to onViewClicked, which tells
 * them apart by id. image_back and submit get a listener but no field, so unbind nulls seven
 * fields and leaves the listeners on the views.
 */
package com.norralio.volunteer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, using the given description in its message,
    // so every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit'");
    target.pwdEdit = finder.castView(view, R.id.pwd_edit, "field 'pwdEdit'");
    view = finder.findRequiredView(source, R.id.account_number_edit, "field 'accountNumberEdit'");
    target.accountNumberEdit = finder.castView(view, R.id.account_number_edit, "field 'accountNumberEdit'");
    view = finder.findRequiredView(source, R.id.verification_edit, "field 'verificationEdit'");
    target.verificationEdit = finder.castView(view, R.id.verification_edit, "field 'verificationEdit'");
    view = finder.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = finder.castView(view, R.id.send_code, "field 'sendCode'");
    // Attached to the view just stored as sendCode, the send button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email_edit, "field 'emailEdit'");
    target.emailEdit = finder.castView(view, R.id.email_edit, "field 'emailEdit'");
    // Only a listener is attached here; the activity keeps no field for the back button.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageRight = null;
    target.titleText = null;
    target.pwdEdit = null;
    target.accountNumberEdit = null;
    target.verificationEdit = null;
    target.sendCode = null;
    target.emailEdit = null;
  }
}
