/*
 * Binds MechActivity's title, confirm text and list views by id. Clicks on the confirm text and
 * the back image go to onViewClicked with the tapped view, so the activity can tell them apart by
 * id. Each lookup fails with the quoted description if the layout lacks that id, and unbind clears
 * the three view fields again.
 */
package com.norralio.personage;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class MechActivity$$ViewBinder<T extends MechActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
    target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
    // Debounced, so rapid repeat taps are dropped and the result is not set twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lists, "field 'lists'");
    target.lists = finder.castView(view, R.id.lists, "field 'lists'");
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.textRight = null;
    target.lists = null;
  }
}
