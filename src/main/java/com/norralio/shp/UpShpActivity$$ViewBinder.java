/*
 * Connects UpShpActivity's view fields to the views of its layout and sends every clickable view
 * to the activity's single onClick method. bind finds each id in source through the Finder, casts
 * it to the field's declared type and stores it on the target. It then attaches a debouncing
 * listener to each id that has a click binding. unbind later sets to null every field that bind
 * assigned. bind has to run after the layout exists, because every lookup is required.
 */
package com.norralio.shp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.view.MyGridView;
import com.norralio.volunteer.R;

public class UpShpActivity$$ViewBinder<T extends UpShpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws an exception naming the quoted field or method when the id is
   * missing, so a layout without one of these ids stops binding at that id instead of leaving a
   * null field. The single local view is reused and every lookup overwrites it, so each listener
   * has to be attached before the next lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.question_grid, "field 'questionGrid'");
    target.questionGrid = finder.castView(view, R.id.question_grid, "field 'questionGrid'");
    view = finder.findRequiredView(source, R.id.lnk_type, "field 'lnkType'");
    target.lnkType = finder.castView(view, R.id.lnk_type, "field 'lnkType'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    // get_code is stored in a field and is also clickable, so the description names both bindings
    // and a failed lookup reports both.
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onClick'");
    target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // double tap on get_code gives one onClick. All seven listeners pass on the tapped view so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.jiedao, "field 'jiedao' and method 'onClick'");
    target.jiedao = finder.castView(view, R.id.jiedao, "field 'jiedao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shequ, "field 'shequ' and method 'onClick'");
    target.shequ = finder.castView(view, R.id.shequ, "field 'shequ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.wsc, "field 'wsc'");
    target.wsc = finder.castView(view, R.id.wsc, "field 'wsc'");
    view = finder.findRequiredView(source, R.id.pic_grid, "field 'picGrid'");
    target.picGrid = finder.castView(view, R.id.pic_grid, "field 'picGrid'");
    view = finder.findRequiredView(source, R.id.edit_question, "field 'editQuestion'");
    target.editQuestion = finder.castView(view, R.id.edit_question, "field 'editQuestion'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // image_back and up_pic have no field on the activity, only a click binding. The view is
    // looked up just to attach its listener and is not stored, so unbind has nothing to clear for
    // these two ids.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.up_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets to null the sixteen fields assigned in bind, so the target no longer holds its views; the
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.questionGrid = null;
    target.lnkType = null;
    target.editName = null;
    target.editPhone = null;
    target.getCode = null;
    target.editCode = null;
    target.jiedao = null;
    target.shequ = null;
    target.address = null;
    target.wsc = null;
    target.picGrid = null;
    target.editQuestion = null;
    target.commit = null;
  }
}
