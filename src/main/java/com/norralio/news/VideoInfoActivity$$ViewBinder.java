/*
 * Fills VideoInfoActivity's six view fields for ButterKnife: bind looks up each required id in
 * source and casts it into the matching field without attaching click listeners, and unbind nulls
 * the same six fields.
 */
package com.norralio.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.norralio.volunteer.R;

public class VideoInfoActivity$$ViewBinder<T extends VideoInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the description text, if the content view lacks the id, so
    // activity_video_info must define all six ids.
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    // The view is cast to the field's JzvdStd type, so the view behind videoplayer has to be a
    // JzvdStd or castView fails.
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'");
    target.videoplayer = finder.castView(view, R.id.videoplayer, "field 'videoplayer'");
  }

  @Override public void unbind(T target) {
    target.topBac = null;
    target.imageBack = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.videoplayer = null;
  }
}
