/*
 * Connects the edit-profile activity to its views. bind looks up each view id in source through
 * the Finder, casts the view and stores it in the matching field of target. It also attaches click
 * listeners to six views, and each listener forwards to the target's single onViewClicked, which
 * tells the views apart by id. unbind sets the 31 view fields back to null. bind needs the
 * activity's layout to be in place already, because every lookup here is required and none is
 * optional.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.view.RoundImageView;
import com.norralio.volunteer.R;

/**
 * T is bounded by UpdatePersonActivity, so one binder covers that activity and any subclass. The
 * fields are assigned directly, which works because the activity declares them without private in
 * this same package.
 */
public class UpdatePersonActivity$$ViewBinder<T extends com.norralio.personage.UpdatePersonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds in a fixed order. A failure at one lookup stops the method there, so fields later in the
   * list stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each setOnClickListener call must come straight after the
    // lookup of its own view, or the listener lands on the wrong one.
    View view;
    // The quoted text names what needs the view. ButterKnife puts it into the exception it raises
    // when the id is not found in source.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    // castView checks the found view against the field's type, here ImageView. If the layout uses
    // another view class for this id, binding fails here instead of at first use.
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    // head_pic is both stored in a field and made clickable, hence the combined description.
    view = finder.findRequiredView(source, R.id.head_pic, "field 'headPic' and method 'onViewClicked'");
    target.headPic = finder.castView(view, R.id.head_pic, "field 'headPic'");
    // The debouncing listener passes the clicked view to onViewClicked, so the activity's switch
    // on getId picks the head-picture branch. A second click that arrives before the first one is
    // handled is dropped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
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
    // manifesto is a TextView but still gets a click handler; in the activity the click opens a
    // picker of declarations.
    view = finder.findRequiredView(source, R.id.manifesto, "field 'manifesto' and method 'onViewClicked'");
    target.manifesto = finder.castView(view, R.id.manifesto, "field 'manifesto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.agreement_layout, "field 'agreementLayout'");
    target.agreementLayout = finder.castView(view, R.id.agreement_layout, "field 'agreementLayout'");
    view = finder.findRequiredView(source, R.id.code_layout, "field 'codeLayout'");
    target.codeLayout = finder.castView(view, R.id.code_layout, "field 'codeLayout'");
    // register is the confirm button. Its click runs the form checks and the save in the same
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout'");
    target.phoneLayout = finder.castView(view, R.id.phone_layout, "field 'phoneLayout'");
    view = finder.findRequiredView(source, R.id.pwd_line, "field 'pwdLine'");
    target.pwdLine = finder.castView(view, R.id.pwd_line, "field 'pwdLine'");
    view = finder.findRequiredView(source, R.id.pwd_layout, "field 'pwdLayout'");
    target.pwdLayout = finder.castView(view, R.id.pwd_layout, "field 'pwdLayout'");
    view = finder.findRequiredView(source, R.id.pwd_again_line, "field 'pwdAgainLine'");
    target.pwdAgainLine = finder.castView(view, R.id.pwd_again_line, "field 'pwdAgainLine'");
    view = finder.findRequiredView(source, R.id.pwd_again_layout, "field 'pwdAgainLayout'");
    target.pwdAgainLayout = finder.castView(view, R.id.pwd_again_layout, "field 'pwdAgainLayout'");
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
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.email_text, "field 'emailText'");
    view = finder.findRequiredView(source, R.id.email_edit, "field 'emailEdit'");
    target.emailEdit = finder.castView(view, R.id.email_edit, "field 'emailEdit'");
    // image_back, service_type_button and service_territory_button have no field in the activity,
    // only the click method. They are therefore looked up without castView, and unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_type_button, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_territory_button, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Sets every field bound in bind back to null, in the same order. The listeners set in bind are
   * not removed and still reference target through the views.
   */
  @Override
  public void unbind(T target) {
    target.imageRight = null;
    target.titleText = null;
    target.headPic = null;
    target.editNickName = null;
    target.editRealName = null;
    target.editIdCard = null;
    target.gender = null;
    target.birthday = null;
    target.address = null;
    target.serviceType = null;
    target.serviceTerritory = null;
    target.manifesto = null;
    target.agreementLayout = null;
    target.codeLayout = null;
    target.register = null;
    target.line = null;
    target.phoneLayout = null;
    target.pwdLine = null;
    target.pwdLayout = null;
    target.pwdAgainLine = null;
    target.pwdAgainLayout = null;
    target.nickNameText = null;
    target.realNameText = null;
    target.idCardText = null;
    target.genderText = null;
    target.birthdayText = null;
    target.addressText = null;
    target.serviceTypeText = null;
    target.serviceTerritoryText = null;
    target.emailText = null;
    target.emailEdit = null;
  }
}
