/*
 * Binds the views of the activity to the activity's annotated fields and routes three clickable
 * views to its click handler. For each id, the view is looked up in the given source, cast to the
 * field's type and stored on the target. The string passed with each lookup names the field or
 * method, so a missing view fails with that name in the error. The matching unbind clears the same
 * fields, so the activity stops holding its views once unbound.
 */
package com.norralio.post;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class YwxgActivity$$ViewBinder<T extends YwxgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the views that also get a click listener, since those are looked up once and then used
    // twice.
    View view;
    // Every plain field follows one pattern: a required lookup by id, then a cast to the field's
    // declared type.
    target.titleBac = finder.castView((View) finder.findRequiredView(source, R.id.title_bac, "field 'titleBac'"), R.id.title_bac, "field 'titleBac'");
    target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.imageRight = finder.castView((View) finder.findRequiredView(source, R.id.image_right, "field 'imageRight'"), R.id.image_right, "field 'imageRight'");
    target.top = finder.castView((View) finder.findRequiredView(source, R.id.top, "field 'top'"), R.id.top, "field 'top'");
    target.head = finder.castView((View) finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");
    target.name = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.headLayout = finder.castView((View) finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'"), R.id.head_layout, "field 'headLayout'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.content = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.pics = finder.castView((View) finder.findRequiredView(source, R.id.pics, "field 'pics'"), R.id.pics, "field 'pics'");
    target.scroll = finder.castView((View) finder.findRequiredView(source, R.id.scroll, "field 'scroll'"), R.id.scroll, "field 'scroll'");
    target.relat = finder.castView((View) finder.findRequiredView(source, R.id.relat, "field 'relat'"), R.id.relat, "field 'relat'");
    target.time = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    target.replaysList = finder.castView((View) finder.findRequiredView(source, R.id.replays_list, "field 'replaysList'"), R.id.replays_list, "field 'replaysList'");
    target.floorHead = finder.castView((View) finder.findRequiredView(source, R.id.floor_head, "field 'floorHead'"), R.id.floor_head, "field 'floorHead'");
    target.floorName = finder.castView((View) finder.findRequiredView(source, R.id.floor_name, "field 'floorName'"), R.id.floor_name, "field 'floorName'");
    target.floorTime = finder.castView((View) finder.findRequiredView(source, R.id.floor_time, "field 'floorTime'"), R.id.floor_time, "field 'floorTime'");
    // This id is both a field and a click target, so the single lookup's description names both.
    view = finder.findRequiredView(source, R.id.floor_head_layout, "field 'floorHeadLayout' and method 'onViewClicked'");
    target.floorHeadLayout = finder.castView(view, R.id.floor_head_layout, "field 'floorHeadLayout'");
    // The debouncing listener drops rapid repeat taps before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.floorContent = finder.castView((View) finder.findRequiredView(source, R.id.floor_content, "field 'floorContent'"), R.id.floor_content, "field 'floorContent'");
    target.floorPics = finder.castView((View) finder.findRequiredView(source, R.id.floor_pics, "field 'floorPics'"), R.id.floor_pics, "field 'floorPics'");
    target.floorLayout = finder.castView((View) finder.findRequiredView(source, R.id.floor_layout, "field 'floorLayout'"), R.id.floor_layout, "field 'floorLayout'");
    target.enclosure = finder.castView((View) finder.findRequiredView(source, R.id.enclosure, "field 'enclosure'"), R.id.enclosure, "field 'enclosure'");
    // The back and look bar ids have no field, so only a listener is attached to them.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.look_bar, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are cleared; the click listeners stay on their views.
    target.titleBac = null;
    target.titleText = null;
    target.imageRight = null;
    target.top = null;
    target.head = null;
    target.name = null;
    target.headLayout = null;
    target.title = null;
    target.content = null;
    target.pics = null;
    target.scroll = null;
    target.relat = null;
    target.time = null;
    target.replaysList = null;
    target.floorHead = null;
    target.floorName = null;
    target.floorTime = null;
    target.floorHeadLayout = null;
    target.floorContent = null;
    target.floorPics = null;
    target.floorLayout = null;
    target.enclosure = null;
  }
}
