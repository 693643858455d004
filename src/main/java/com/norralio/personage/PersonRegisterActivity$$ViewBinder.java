/*
 * Binds PersonRegisterActivity's view fields and its one click handler to the inflated layout
 * through Butter Knife's ViewBinder contract. bind looks up each view by resource id in source,
 * casts it to the field's declared type and stores it on target. Eight of the ids also get a
 * listener that forwards the click to target.onViewClicked, which tells the views apart by id.
 * unbind nulls the field references again. bind needs the layout to be in place first, because
 * every lookup here is a required one.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.view.RoundImageView;
import com.norralio.volunteer.R;

// Generated code from Butter Knife. Do not modify!
public class PersonRegisterActivity$$ViewBinder<T extends com.norralio.personage.PersonRegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind with the activity as both target and source. Every lookup is
   * findRequiredView, so the layout must contain every id used here. The quoted text names the
   * member that needed the view and appears in the library's error when a view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below attaches to the view found just
    // before it.
    View view;
    // Each field takes two steps: find the view by id, then castView converts it to the field's
    // type (ImageView, TextView, EditText, CheckBox or RoundImageView) as declared on the
    // activity.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
    target.editPwd = finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.edit_pwd_again, "field 'editPwdAgain'");
    target.editPwdAgain = finder.castView(view, R.id.edit_pwd_again, "field 'editPwdAgain'");
    view = finder.findRequiredView(source, R.id.edit_nick_name, "field 'editNickName'");
    target.editNickName = finder.castView(view, R.id.edit_nick_name, "field 'editNickName'");
    view = finder.findRequiredView(source, R.id.edit_real_name, "field 'editRealName'");
    target.editRealName = finder.castView(view, R.id.edit_real_name, "field 'editRealName'");
    view = finder.findRequiredView(source, R.id.edit_id_card, "field 'editIdCard'");
    target.editIdCard = finder.castView(view, R.id.edit_id_card, "field 'editIdCard'");
    view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.service_type, "field 'serviceType'");
    target.serviceType = finder.castView(view, R.id.service_type, "field 'serviceType'");
    view = finder.findRequiredView(source, R.id.service_territory, "field 'serviceTerritory'");
    target.serviceTerritory = finder.castView(view, R.id.service_territory, "field 'serviceTerritory'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    // send_code is both a field and a click source, which is why the lookup text names the field
    // and the method together.
    view = finder.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = finder.castView(view, R.id.send_code, "field 'sendCode'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing one on
    // to doClick, which limits repeated taps on the send-code button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        // Every listener in bind calls the same onViewClicked, so that method must branch on
        // v.getId() for each of the eight ids wired here.
        target.onViewClicked(v);
      }
    });
    // The manifesto text view opens the option picker, so it needs both the field and the click
    // listener.
    view = finder.findRequiredView(source, R.id.manifesto, "field 'manifesto' and method 'onViewClicked'");
    target.manifesto = finder.castView(view, R.id.manifesto, "field 'manifesto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phone_text, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.code_text, "field 'codeText'");
    target.codeText = finder.castView(view, R.id.code_text, "field 'codeText'");
    view = finder.findRequiredView(source, R.id.pwd_text, "field 'pwdText'");
    target.pwdText = finder.castView(view, R.id.pwd_text, "field 'pwdText'");
    view = finder.findRequiredView(source, R.id.pwd_again_text, "field 'pwdAgainText'");
    target.pwdAgainText = finder.castView(view, R.id.pwd_again_text, "field 'pwdAgainText'");
    view = finder.findRequiredView(source, R.id.nick_name_text, "field 'nickNameText'");
    target.nickNameText = finder.castView(view, R.id.nick_name_text, "field 'nickNameText'");
    view = finder.findRequiredView(source, R.id.real_name_text, "field 'realNameText'");
    target.realNameText = finder.castView(view, R.id.real_name_text, "field 'realNameText'");
    view = finder.findRequiredView(source, R.id.id_card_text, "field 'idCardText'");
    target.idCardText = finder.castView(view, R.id.id_card_text, "field 'idCardText'");
    view = finder.findRequiredView(source, R.id.gender_text, "field 'genderText'");
    target.genderText = finder.castView(view, R.id.gender_text, "field 'genderText'");
    view = finder.findRequiredView(source, R.id.birthday_text, "field 'birthdayText'");
    target.birthdayText = finder.castView(view, R.id.birthday_text, "field 'birthdayText'");
    view = finder.findRequiredView(source, R.id.address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.service_type_text, "field 'serviceTypeText'");
    target.serviceTypeText = finder.castView(view, R.id.service_type_text, "field 'serviceTypeText'");
    view = finder.findRequiredView(source, R.id.service_territory_text, "field 'serviceTerritoryText'");
    target.serviceTerritoryText = finder.castView(view, R.id.service_territory_text, "field 'serviceTerritoryText'");
    // The round head picture is kept as a field for the thumbnail and is also clickable, starting
    // the image pick flow.
    view = finder.findRequiredView(source, R.id.head_pic, "field 'headPic' and method 'onViewClicked'");
    target.headPic = finder.castView(view, R.id.head_pic, "field 'headPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.email_text, "field 'emailText'");
    view = finder.findRequiredView(source, R.id.email_edit, "field 'emailEdit'");
    target.emailEdit = finder.castView(view, R.id.email_edit, "field 'emailEdit'");
    // From here on the views are bound only for clicks and get no field: back, the two picker
    // buttons, register and agreement. Their ids must still exist in the layout because the lookup
    // is required.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.service_type_button, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.service_territory_button, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.agreement, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls all 32 view fields that bind assigned, so the activity keeps no view references after
   * unbinding. The click listeners set in bind are left on the views themselves.
   */
  @Override public void unbind(T target) {
    target.imageRight = null;
    target.titleText = null;
    target.editPhone = null;
    target.editPwd = null;
    target.editPwdAgain = null;
    target.editNickName = null;
    target.editRealName = null;
    target.editIdCard = null;
    target.gender = null;
    target.birthday = null;
    target.address = null;
    target.serviceType = null;
    target.serviceTerritory = null;
    target.code = null;
    target.sendCode = null;
    target.manifesto = null;
    target.check = null;
    target.phoneText = null;
    target.codeText = null;
    target.pwdText = null;
    target.pwdAgainText = null;
    target.nickNameText = null;
    target.realNameText = null;
    target.idCardText = null;
    target.genderText = null;
    target.birthdayText = null;
    target.addressText = null;
    target.serviceTypeText = null;
    target.serviceTerritoryText = null;
    target.headPic = null;
    target.emailText = null;
    target.emailEdit = null;
  }
}
