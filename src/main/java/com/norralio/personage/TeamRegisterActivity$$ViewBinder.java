/*
 * Connects the team registration screen to its layout. bind finds every view the activity keeps by
 * its resource id, casts it to the field's type and stores it on the activity. It also gives eight
 * ids click listeners, all of which lead into the activity's single onViewClicked method. unbind
 * clears the same view fields again. bind must run after the layout is set, because every lookup
 * is required and throws when its id is absent; the activity calls ButterKnife.bind right after
 * setContentView.
 */
package com.norralio.personage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

/**
 * Generic over T so the same binder serves TeamRegisterActivity and any subclass. It keeps no
 * state of its own; everything is written onto the target.
 */
public class TeamRegisterActivity$$ViewBinder<T extends TeamRegisterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches, here the activity itself. The string passed with
     * each id only names the field or method, so a failed lookup can report which binding broke.
     * The local view is reused for every id that needs both a field and a listener.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field line first finds the view, then casts it to the declared field type. A layout
        // whose view at this id has another type fails here rather than later inside the activity.
        target.imageRight = finder.castView(finder.findRequiredView(source, R.id.image_right, "field 'imageRight'"), R.id.image_right, "field 'imageRight'");
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
        target.editPwd = finder.castView(finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'"), R.id.edit_pwd, "field 'editPwd'");
        target.editPwdAgain = finder.castView(finder.findRequiredView(source, R.id.edit_pwd_again, "field 'editPwdAgain'"), R.id.edit_pwd_again, "field 'editPwdAgain'");
        target.editTeamName = finder.castView(finder.findRequiredView(source, R.id.edit_team_name, "field 'editTeamName'"), R.id.edit_team_name, "field 'editTeamName'");
        // Kept in a local because the view is used twice: once cast into chooseAddress, once to
        // receive the click listener.
        view = finder.findRequiredView(source, R.id.choose_address, "field 'chooseAddress' and method 'onViewClicked'");
        target.chooseAddress = finder.castView(view, R.id.choose_address, "field 'chooseAddress'");
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending
        // on the main thread, so a quick double tap does not call onViewClicked twice. target is
        // final so this anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.editPeopleNum = finder.castView(finder.findRequiredView(source, R.id.edit_people_num, "field 'editPeopleNum'"), R.id.edit_people_num, "field 'editPeopleNum'");
        target.serviceType = finder.castView(finder.findRequiredView(source, R.id.service_type, "field 'serviceType'"), R.id.service_type, "field 'serviceType'");
        target.phoneEdit = finder.castView(finder.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit'"), R.id.phone_edit, "field 'phoneEdit'");
        target.editResponsibleMan = finder.castView(finder.findRequiredView(source, R.id.edit_responsible_man, "field 'editResponsibleMan'"), R.id.edit_responsible_man, "field 'editResponsibleMan'");
        target.editResponsibleManPhone = finder.castView(finder.findRequiredView(source, R.id.edit_responsible_man_phone, "field 'editResponsibleManPhone'"), R.id.edit_responsible_man_phone, "field 'editResponsibleManPhone'");
        target.editEmail = finder.castView(finder.findRequiredView(source, R.id.edit_email, "field 'editEmail'"), R.id.edit_email, "field 'editEmail'");
        // sendCode is wired the same way. Its click leads to the verification-code request and the
        // countdown in the activity.
        view = finder.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
        target.sendCode = finder.castView(view, R.id.send_code, "field 'sendCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.code = finder.castView(finder.findRequiredView(source, R.id.code, "field 'code'"), R.id.code, "field 'code'");
        target.editManifesto = finder.castView(finder.findRequiredView(source, R.id.edit_manifesto, "field 'editManifesto'"), R.id.edit_manifesto, "field 'editManifesto'");
        target.editIntroduce = finder.castView(finder.findRequiredView(source, R.id.edit_introduce, "field 'editIntroduce'"), R.id.edit_introduce, "field 'editIntroduce'");
        target.phoneText = finder.castView(finder.findRequiredView(source, R.id.phone_text, "field 'phoneText'"), R.id.phone_text, "field 'phoneText'");
        target.codeText = finder.castView(finder.findRequiredView(source, R.id.code_text, "field 'codeText'"), R.id.code_text, "field 'codeText'");
        target.pwdText = finder.castView(finder.findRequiredView(source, R.id.pwd_text, "field 'pwdText'"), R.id.pwd_text, "field 'pwdText'");
        target.pwdAgainText = finder.castView(finder.findRequiredView(source, R.id.pwd_again_text, "field 'pwdAgainText'"), R.id.pwd_again_text, "field 'pwdAgainText'");
        target.teamNameText = finder.castView(finder.findRequiredView(source, R.id.team_name_text, "field 'teamNameText'"), R.id.team_name_text, "field 'teamNameText'");
        target.addressText = finder.castView(finder.findRequiredView(source, R.id.address_text, "field 'addressText'"), R.id.address_text, "field 'addressText'");
        target.emailText = finder.castView(finder.findRequiredView(source, R.id.email_text, "field 'emailText'"), R.id.email_text, "field 'emailText'");
        target.peopleNumText = finder.castView(finder.findRequiredView(source, R.id.people_num_text, "field 'peopleNumText'"), R.id.people_num_text, "field 'peopleNumText'");
        target.serviceTypeText = finder.castView(finder.findRequiredView(source, R.id.service_type_text, "field 'serviceTypeText'"), R.id.service_type_text, "field 'serviceTypeText'");
        target.responsibleManText = finder.castView(finder.findRequiredView(source, R.id.responsible_man_text, "field 'responsibleManText'"), R.id.responsible_man_text, "field 'responsibleManText'");
        target.responsibleManPhoneText = finder.castView(finder.findRequiredView(source, R.id.responsible_man_phone_text, "field 'responsibleManPhoneText'"), R.id.responsible_man_phone_text, "field 'responsibleManPhoneText'");
        target.introduceText = finder.castView(finder.findRequiredView(source, R.id.introduce_text, "field 'introduceText'"), R.id.introduce_text, "field 'introduceText'");
        target.zgdwlxText = finder.castView(finder.findRequiredView(source, R.id.zgdwlx_text, "field 'zgdwlxText'"), R.id.zgdwlx_text, "field 'zgdwlxText'");
        // zgdwlx is both stored and made clickable, as is qy below. The activity opens an option
        // picker from them only once their lists have loaded.
        view = finder.findRequiredView(source, R.id.zgdwlx, "field 'zgdwlx' and method 'onViewClicked'");
        target.zgdwlx = finder.castView(view, R.id.zgdwlx, "field 'zgdwlx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.zgdwNameText = finder.castView(finder.findRequiredView(source, R.id.zgdw_name_text, "field 'zgdwNameText'"), R.id.zgdw_name_text, "field 'zgdwNameText'");
        target.editZgdwName = finder.castView(finder.findRequiredView(source, R.id.edit_zgdw_name, "field 'editZgdwName'"), R.id.edit_zgdw_name, "field 'editZgdwName'");
        target.qyText = finder.castView(finder.findRequiredView(source, R.id.qy_text, "field 'qyText'"), R.id.qy_text, "field 'qyText'");
        view = finder.findRequiredView(source, R.id.qy, "field 'qy' and method 'onViewClicked'");
        target.qy = finder.castView(view, R.id.qy, "field 'qy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // headPic gets both a field and a listener. Its click starts the storage permission check
        // before the image selector opens.
        view = finder.findRequiredView(source, R.id.head_pic, "field 'headPic' and method 'onViewClicked'");
        target.headPic = finder.castView(view, R.id.head_pic, "field 'headPic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // image_back, service_type_button and register are listener-only. No activity field keeps
        // these views, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.service_type_button, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.register, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Sets back to null each view field that bind assigned; the listener-only ids have no field.
     * The listeners stay attached to the views themselves, which this method does not touch.
     */
    @Override public void unbind(T target) {
        target.imageRight = null;
        target.titleText = null;
        target.editPwd = null;
        target.editPwdAgain = null;
        target.editTeamName = null;
        target.chooseAddress = null;
        target.editPeopleNum = null;
        target.serviceType = null;
        target.phoneEdit = null;
        target.editResponsibleMan = null;
        target.editResponsibleManPhone = null;
        target.editEmail = null;
        target.sendCode = null;
        target.code = null;
        target.editManifesto = null;
        target.editIntroduce = null;
        target.phoneText = null;
        target.codeText = null;
        target.pwdText = null;
        target.pwdAgainText = null;
        target.teamNameText = null;
        target.addressText = null;
        target.emailText = null;
        target.peopleNumText = null;
        target.serviceTypeText = null;
        target.responsibleManText = null;
        target.responsibleManPhoneText = null;
        target.introduceText = null;
        target.zgdwlxText = null;
        target.zgdwlx = null;
        target.zgdwNameText = null;
        target.editZgdwName = null;
        target.qyText = null;
        target.qy = null;
        target.headPic = null;
    }
}
