/*
 * Binds the views of a QxxwyInfoActivity layout to its eleven view fields. bind resolves each
 * required view by id and casts it to the field's type. image_back is stored in a field and also
 * gets a debouncing click listener that calls onViewClicked. unbind nulls all eleven fields again.
 * The description strings exist only to name the field or method in ButterKnife's error when a
 * required view is absent from the layout, in which case findRequiredView throws and binding stops
 * at that view.
 */
package com.norralio.volunteer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class QxxwyInfoActivity$$ViewBinder<T extends QxxwyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.topBac = finder.castView(finder.findRequiredView(source, R.id.top_bac, "field 'topBac'"), R.id.top_bac, "field 'topBac'");
    // image_back is looked up once and kept in view, so the same instance is both assigned to
    // imageBack and given the listener.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.top = finder.castView(finder.findRequiredView(source, R.id.top, "field 'top'"), R.id.top, "field 'top'");
    target.time = finder.castView(finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.pics = finder.castView(finder.findRequiredView(source, R.id.pics, "field 'pics'"), R.id.pics, "field 'pics'");
    target.relat = finder.castView(finder.findRequiredView(source, R.id.relat, "field 'relat'"), R.id.relat, "field 'relat'");
    // textRight is still required and bound even though the activity hides it, so the layout must
    // contain a text_right view.
    target.textRight = finder.castView(finder.findRequiredView(source, R.id.text_right, "field 'textRight'"), R.id.text_right, "field 'textRight'");
    target.questionName = finder.castView(finder.findRequiredView(source, R.id.question_name, "field 'questionName'"), R.id.question_name, "field 'questionName'");
    target.address = finder.castView(finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
  }

  /**
   * The listener on image_back is not removed; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.topBac = null;
    target.imageBack = null;
    target.titleText = null;
    target.top = null;
    target.time = null;
    target.content = null;
    target.pics = null;
    target.relat = null;
    target.textRight = null;
    target.questionName = null;
    target.address = null;
  }
}
