/*
 * Wires AllReplayActivity to its layout through ButterKnife. bind finds each required view by id
 * in source, casts it into the matching field, and adds click handling to the commit button and
 * the back image. Both clicks go to the same onViewClicked(View), which tells them apart by id.
 * unbind nulls the nine fields, but the click listeners stay on the views.
 */
package com.norralio.post;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class AllReplayActivity$$ViewBinder<T extends AllReplayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleBac = finder.castView((View) finder.findRequiredView(source, R.id.title_bac, "field 'titleBac'"), R.id.title_bac, "field 'titleBac'");
    target.imageRight = finder.castView((View) finder.findRequiredView(source, R.id.image_right, "field 'imageRight'"), R.id.image_right, "field 'imageRight'");
    target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.top = finder.castView((View) finder.findRequiredView(source, R.id.top, "field 'top'"), R.id.top, "field 'top'");
    View view;
    // One lookup serves both the commit field and its listener; the description string names both
    // uses for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    // DebouncingOnClickListener drops a click that follows another too closely, then hands the
    // clicked view to doClick so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edit = finder.castView((View) finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
    target.rlBottom = finder.castView((View) finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'"), R.id.rl_bottom, "field 'rlBottom'");
    target.replaysList = finder.castView((View) finder.findRequiredView(source, R.id.replays_list, "field 'replaysList'"), R.id.replays_list, "field 'replaysList'");
    target.relat = finder.castView((View) finder.findRequiredView(source, R.id.relat, "field 'relat'"), R.id.relat, "field 'relat'");
    // The back image is looked up only for its click; no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBac = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.commit = null;
    target.edit = null;
    target.rlBottom = null;
    target.replaysList = null;
    target.relat = null;
  }
}
