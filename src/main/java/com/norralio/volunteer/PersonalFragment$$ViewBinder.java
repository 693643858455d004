/*
 * Wires the personal-centre layout into a PersonalFragment. bind looks up each view by id inside
 * the given source, converts it to the type of the matching fragment field and stores it there.
 * For each clickable id, bind also attaches a listener that passes the clicked view to
 * target.onViewClicked. unbind nulls the same fields again. The fragment calls bind from
 * onCreateView and unbind from onDestroyView, so the fields are only filled while its view exists.
 */
package com.norralio.volunteer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.view.RoundImageView;

/**
 * Generic over T so any PersonalFragment subtype is bound by the same code. The fields it writes
 * must be reachable from this package because they are assigned directly.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder performs the id lookups inside
   * it. findRequiredView throws, with the description string in the message, when an id is absent.
   * Binding then stops at that point and leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view so that setOnClickListener always targets the view just
    // found. The anonymous listeners capture target, which is why the parameter is final.
    View view;
    // castView converts the found view to the field's declared type. A layout view of the wrong
    // type fails during binding rather than later, when the field is first used.
    target.name = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.ratingBar = finder.castView((View) finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'"), R.id.ratingBar, "field 'ratingBar'");
    target.manifesto = finder.castView((View) finder.findRequiredView(source, R.id.manifesto, "field 'manifesto'"), R.id.manifesto, "field 'manifesto'");
    target.perInfo = finder.castView((View) finder.findRequiredView(source, R.id.per_info, "field 'perInfo'"), R.id.per_info, "field 'perInfo'");
    target.volunteerTime = finder.castView((View) finder.findRequiredView(source, R.id.volunteer_time, "field 'volunteerTime'"), R.id.volunteer_time, "field 'volunteerTime'");
    target.activityNumber = finder.castView((View) finder.findRequiredView(source, R.id.activity_number, "field 'activityNumber'"), R.id.activity_number, "field 'activityNumber'");
    target.zyjf = finder.castView((View) finder.findRequiredView(source, R.id.zyjf, "field 'zyjf'"), R.id.zyjf, "field 'zyjf'");
    target.ljsc = finder.castView((View) finder.findRequiredView(source, R.id.ljsc, "field 'ljsc'"), R.id.ljsc, "field 'ljsc'");
    target.whiteBac = finder.castView((View) finder.findRequiredView(source, R.id.white_bac, "field 'whiteBac'"), R.id.white_bac, "field 'whiteBac'");
    // For a view that is both a field and a click target, the description names both. A missing id
    // is therefore reported against the field and the method together.
    view = (View) finder.findRequiredView(source, R.id.head_pic, "field 'headPic' and method 'onViewClicked'");
    target.headPic = finder.castView(view, R.id.head_pic, "field 'headPic'");
    // DebouncingOnClickListener drops a second click arriving in quick succession, so a double tap
    // opens one screen or dialog instead of two. Every listener here calls the same onViewClicked,
    // which chooses the action from the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each following block repeats the same steps: find the view, store it in its field, attach
    // the forwarding listener. The order matters only in that a failed lookup stops all later
    // blocks.
    view = (View) finder.findRequiredView(source, R.id.wdtz, "field 'wdtz' and method 'onViewClicked'");
    target.wdtz = finder.castView(view, R.id.wdtz, "field 'wdtz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.qxxwy, "field 'qxxwy' and method 'onViewClicked'");
    target.qxxwy = finder.castView(view, R.id.qxxwy, "field 'qxxwy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wxywxd, "field 'wxywxd' and method 'onViewClicked'");
    target.wxywxd = finder.castView(view, R.id.wxywxd, "field 'wxywxd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.wdpl, "field 'wdpl' and method 'onViewClicked'");
    target.wdpl = finder.castView(view, R.id.wdpl, "field 'wdpl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ybmkc, "field 'ybmkc' and method 'onViewClicked'");
    target.ybmkc = finder.castView(view, R.id.ybmkc, "field 'ybmkc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.grzl, "field 'grzl' and method 'onViewClicked'");
    target.grzl = finder.castView(view, R.id.grzl, "field 'grzl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like name, ratingBar and the other display views bound at the start, aboutMe is bound as a
    // field only and gets no click listener.
    target.aboutMe = finder.castView((View) finder.findRequiredView(source, R.id.about_me, "field 'aboutMe'"), R.id.about_me, "field 'aboutMe'");
    view = (View) finder.findRequiredView(source, R.id.registered_activity, "field 'registeredActivity' and method 'onViewClicked'");
    target.registeredActivity = finder.castView(view, R.id.registered_activity, "field 'registeredActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.joined_organization, "field 'joinedOrganization' and method 'onViewClicked'");
    target.joinedOrganization = finder.castView(view, R.id.joined_organization, "field 'joinedOrganization'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dhjl, "field 'dhjl' and method 'onViewClicked'");
    target.dhjl = finder.castView(view, R.id.dhjl, "field 'dhjl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.down_load, "field 'downLoad' and method 'onViewClicked'");
    target.downLoad = finder.castView(view, R.id.down_load, "field 'downLoad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // myService is bound as a field only; clicking it is not forwarded to the fragment.
    target.myService = finder.castView((View) finder.findRequiredView(source, R.id.my_service, "field 'myService'"), R.id.my_service, "field 'myService'");
    view = (View) finder.findRequiredView(source, R.id.change_pwd, "field 'changePwd' and method 'onViewClicked'");
    target.changePwd = finder.castView(view, R.id.change_pwd, "field 'changePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onViewClicked'");
    target.aboutUs = finder.castView(view, R.id.about_us, "field 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.version_update, "field 'versionUpdate' and method 'onViewClicked'");
    target.versionUpdate = finder.castView(view, R.id.version_update, "field 'versionUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_yinsi, "field 'btnYinsi' and method 'onViewClicked'");
    target.btnYinsi = finder.castView(view, R.id.btn_yinsi, "field 'btnYinsi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // systemSettings is field-only as well, so it never reaches onViewClicked.
    target.systemSettings = finder.castView((View) finder.findRequiredView(source, R.id.system_settings, "field 'systemSettings'"), R.id.system_settings, "field 'systemSettings'");
    // The last three buttons are click targets only. No field holds them, so unbind has nothing to
    // clear for them, yet findRequiredView still requires each id to exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.btn_shensu, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_zhuxiao, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_delete_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field set in bind so the fragment keeps no references to views after its view is
   * destroyed. Until bind runs again, fragment code that touches these fields must expect null.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.ratingBar = null;
    target.manifesto = null;
    target.perInfo = null;
    target.volunteerTime = null;
    target.activityNumber = null;
    target.zyjf = null;
    target.ljsc = null;
    target.whiteBac = null;
    target.headPic = null;
    target.wdtz = null;
    target.qxxwy = null;
    target.wxywxd = null;
    target.wdpl = null;
    target.ybmkc = null;
    target.grzl = null;
    target.aboutMe = null;
    target.registeredActivity = null;
    target.joinedOrganization = null;
    target.dhjl = null;
    target.downLoad = null;
    target.myService = null;
    target.changePwd = null;
    target.aboutUs = null;
    target.versionUpdate = null;
    target.share = null;
    target.logout = null;
    target.btnYinsi = null;
    target.systemSettings = null;
  }
}
