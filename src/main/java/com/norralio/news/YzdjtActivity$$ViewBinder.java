/*
 * Wires the views of the YzdjtActivity layout into the activity's fields, attaches click handling,
 * and clears those fields again on unbind. bind looks up each id through the finder, casts the
 * view to the field's declared type and stores it. The two header icons also get debounced
 * listeners, and both forward to the activity's single onViewClicked, which tells them apart by
 * view id. unbind is the counterpart of bind: it nulls the same fourteen fields so the activity
 * stops holding on to the views.
 */
package com.norralio.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class YzdjtActivity$$ViewBinder<T extends YzdjtActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from the
    // layout, so every id bound here must exist in the inflated view. The description string is
    // used only for that message.
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on back does not run onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    // This uses the same handler as the back icon. onViewClicked branches on view id, so any new
    // clickable view added here needs a matching case there.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.choose_bac, "field 'chooseBac'");
    target.chooseBac = finder.castView(view, R.id.choose_bac, "field 'chooseBac'");
    view = finder.findRequiredView(source, R.id.kcyg, "field 'kcyg'");
    target.kcyg = finder.castView(view, R.id.kcyg, "field 'kcyg'");
    view = finder.findRequiredView(source, R.id.kcyg_text, "field 'kcygText'");
    target.kcygText = finder.castView(view, R.id.kcyg_text, "field 'kcygText'");
    view = finder.findRequiredView(source, R.id.kthg, "field 'kthg'");
    target.kthg = finder.castView(view, R.id.kthg, "field 'kthg'");
    view = finder.findRequiredView(source, R.id.kthg_text, "field 'kthgText'");
    target.kthgText = finder.castView(view, R.id.kthg_text, "field 'kthgText'");
    view = finder.findRequiredView(source, R.id.yxjs, "field 'yxjs'");
    target.yxjs = finder.castView(view, R.id.yxjs, "field 'yxjs'");
    view = finder.findRequiredView(source, R.id.yxjs_text, "field 'yxjsText'");
    target.yxjsText = finder.castView(view, R.id.yxjs_text, "field 'yxjsText'");
    view = finder.findRequiredView(source, R.id.linear, "field 'linear'");
    target.linear = finder.castView(view, R.id.linear, "field 'linear'");
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fragmentContent'");
    target.fragmentContent = finder.castView(view, R.id.fragment_content, "field 'fragmentContent'");
  }

  @Override public void unbind(T target) {
    // Any field added to bind must also be cleared here. Otherwise the activity keeps a reference
    // to the view tree after unbinding.
    target.topBac = null;
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.chooseBac = null;
    target.kcyg = null;
    target.kcygText = null;
    target.kthg = null;
    target.kthgText = null;
    target.yxjs = null;
    target.yxjsText = null;
    target.linear = null;
    target.fragmentContent = null;
  }
}
