/*
 * Binds the login screen's views to LoginActivity's fields and routes their clicks to its single
 * click handler. bind looks up each view by resource id in the given source, casts it to the
 * field's type and stores it on the target. Six of the views also get a click listener that
 * forwards to onViewClicked. unbind clears the same nineteen fields, so bind must run before any
 * code reads them and they read as null after unbind.
 */
package com.norralio.volunteer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is fetched once. Where a view also has a click handler, the fetched View is
   * kept in the local variable, so the listener is attached to the same object that was cast into
   * the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text only appears in the error ButterKnife raises when the id is absent from
    // the layout, so a missing view fails here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // The debouncing listener drops further clicks until the current one has been dispatched, so a
    // quick double tap reaches onViewClicked once. The view passed on is the clicked one, which
    // onViewClicked tells apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are fetched and cast in one expression. The cast targets the
    // field's declared type, so a layout view of another type fails here.
    target.imageRight = finder.castView(finder.findRequiredView(source, R.id.image_right, "field 'imageRight'"), R.id.image_right, "field 'imageRight'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.top = finder.castView(finder.findRequiredView(source, R.id.top, "field 'top'"), R.id.top, "field 'top'");
    target.accountNumberEdit = finder.castView(finder.findRequiredView(source, R.id.account_number_edit, "field 'accountNumberEdit'"), R.id.account_number_edit, "field 'accountNumberEdit'");
    target.accountNumberLine = finder.castView(finder.findRequiredView(source, R.id.account_number_line, "field 'accountNumberLine'"), R.id.account_number_line, "field 'accountNumberLine'");
    target.lookPwd = finder.castView(finder.findRequiredView(source, R.id.look_pwd, "field 'lookPwd'"), R.id.look_pwd, "field 'lookPwd'");
    target.pwdEdit = finder.castView(finder.findRequiredView(source, R.id.pwd_edit, "field 'pwdEdit'"), R.id.pwd_edit, "field 'pwdEdit'");
    view = finder.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = finder.castView(view, R.id.send_code, "field 'sendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeEdit = finder.castView(finder.findRequiredView(source, R.id.code_edit, "field 'codeEdit'"), R.id.code_edit, "field 'codeEdit'");
    target.info = finder.castView(finder.findRequiredView(source, R.id.info, "field 'info'"), R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onViewClicked'");
    target.forgetPwd = finder.castView(view, R.id.forget_pwd, "field 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idPhoneIcon = finder.castView(finder.findRequiredView(source, R.id.id_phone_icon, "field 'idPhoneIcon'"), R.id.id_phone_icon, "field 'idPhoneIcon'");
    view = finder.findRequiredView(source, R.id.id_phone_login, "field 'idPhoneLogin' and method 'onViewClicked'");
    target.idPhoneLogin = finder.castView(view, R.id.id_phone_login, "field 'idPhoneLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wxIcon = finder.castView(finder.findRequiredView(source, R.id.wx_icon, "field 'wxIcon'"), R.id.wx_icon, "field 'wxIcon'");
    view = finder.findRequiredView(source, R.id.wx_login, "field 'wxLogin' and method 'onViewClicked'");
    target.wxLogin = finder.castView(view, R.id.wx_login, "field 'wxLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginLayout = finder.castView(finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'"), R.id.login_layout, "field 'loginLayout'");
    target.idPhoneText = finder.castView(finder.findRequiredView(source, R.id.id_phone_text, "field 'idPhoneText'"), R.id.id_phone_text, "field 'idPhoneText'");
  }

  /**
   * Clears every field set in bind. The click listeners stay on the views themselves and are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.accountNumberEdit = null;
    target.accountNumberLine = null;
    target.lookPwd = null;
    target.pwdEdit = null;
    target.sendCode = null;
    target.codeEdit = null;
    target.info = null;
    target.login = null;
    target.forgetPwd = null;
    target.idPhoneIcon = null;
    target.idPhoneLogin = null;
    target.wxIcon = null;
    target.wxLogin = null;
    target.loginLayout = null;
    target.idPhoneText = null;
  }
}
