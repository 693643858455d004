/*
 * Wires StudyFragment's views for ButterKnife: bind looks up each required view in the inflated
 * hierarchy and casts it into the matching field of the target. For the seven tappable layouts it
 * also attaches a debouncing listener that passes the tapped view to target.onViewClicked, which
 * branches on the view's id. unbind clears the same eleven fields, so the fragment stops holding
 * views once its view hierarchy is gone. StudyFragment reaches these methods through
 * ButterKnife.bind and ButterKnife.unbind.
 */
package com.norralio.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;

public class StudyFragment$$ViewBinder<T extends StudyFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and each listener is attached right after its own
    // findRequiredView, before the variable is overwritten, so each lookup must stay paired with
    // its listener.
    View view;
    // findRequiredView throws an exception that names the description text when the id is absent
    // from source, so a layout missing any of these ids breaks binding instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.top_bac, "field 'topBac'");
    target.topBac = finder.castView(view, R.id.top_bac, "field 'topBac'");
    view = finder.findRequiredView(source, R.id.cloud, "field 'cloud'");
    target.cloud = finder.castView(view, R.id.cloud, "field 'cloud'");
    view = finder.findRequiredView(source, R.id.volunteer_classroom, "field 'volunteerClassroom' and method 'onViewClicked'");
    target.volunteerClassroom = finder.castView(view, R.id.volunteer_classroom, "field 'volunteerClassroom'");
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap opens only one screen; p0 is the clicked view itself,
    // whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yzdjt, "field 'yzdjt' and method 'onViewClicked'");
    target.yzdjt = finder.castView(view, R.id.yzdjt, "field 'yzdjt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qxkx, "field 'qxkx' and method 'onViewClicked'");
    target.qxkx = finder.castView(view, R.id.qxkx, "field 'qxkx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jcllxj, "field 'jcllxj' and method 'onViewClicked'");
    target.jcllxj = finder.castView(view, R.id.jcllxj, "field 'jcllxj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // oneLayout and twoLayout are bound only as fields, with no click handling; twoLayout gets its
    // margins in initView after binding.
    view = finder.findRequiredView(source, R.id.one_layout, "field 'oneLayout'");
    target.oneLayout = finder.castView(view, R.id.one_layout, "field 'oneLayout'");
    view = finder.findRequiredView(source, R.id.network_security, "field 'networkSecurity' and method 'onViewClicked'");
    target.networkSecurity = finder.castView(view, R.id.network_security, "field 'networkSecurity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.minors, "field 'minors' and method 'onViewClicked'");
    target.minors = finder.castView(view, R.id.minors, "field 'minors'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.volunteer_pioneer, "field 'volunteerPioneer' and method 'onViewClicked'");
    target.volunteerPioneer = finder.castView(view, R.id.volunteer_pioneer, "field 'volunteerPioneer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.two_layout, "field 'twoLayout'");
    target.twoLayout = finder.castView(view, R.id.two_layout, "field 'twoLayout'");
  }

  /**
   * Must mirror bind field for field, because a field left out here would keep a reference to a
   * discarded view.
   */
  @Override public void unbind(T target) {
    target.topBac = null;
    target.cloud = null;
    target.volunteerClassroom = null;
    target.yzdjt = null;
    target.qxkx = null;
    target.jcllxj = null;
    target.oneLayout = null;
    target.networkSecurity = null;
    target.minors = null;
    target.volunteerPioneer = null;
    target.twoLayout = null;
  }
}
