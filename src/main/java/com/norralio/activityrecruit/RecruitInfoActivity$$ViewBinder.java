/*
 * Attaches RecruitInfoActivity's view fields and click handling to its inflated layout. bind looks
 * up each id in source with findRequiredView, which throws, quoting the given description, if the
 * view is missing. It then casts the view into the matching field. Clicks on image_right,
 * image_back, organization and phone are routed to onViewClicked. bind must run after the content
 * view is set, as onCreate does through ButterKnife.bind, and unbind undoes the field half of that
 * work.
 */
package com.norralio.activityrecruit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.view.MyScrollView;
import com.norralio.volunteer.R;

/**
 * T is bounded by RecruitInfoActivity so the binder can write the activity's package-private
 * fields directly from the same package.
 */
public class RecruitInfoActivity$$ViewBinder<T extends RecruitInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each castView gets the same id and description so
    // a wrong view type names the field it was meant for.
    View view;
    view = finder.findRequiredView(source, R.id.big_pic, "field 'bigPic'");
    target.bigPic = finder.castView(view, R.id.big_pic, "field 'bigPic'");
    // image_right is both stored as a field and given a click listener, so its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onViewClicked'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    // The debouncing listener drops a click that arrives hard on the heels of another, so a quick
    // double tap does not open the share board twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = finder.castView(view, R.id.activity_name, "field 'activityName'");
    view = finder.findRequiredView(source, R.id.top_pic_contain, "field 'topPicContain'");
    target.topPicContain = finder.castView(view, R.id.top_pic_contain, "field 'topPicContain'");
    view = finder.findRequiredView(source, R.id.organization_name, "field 'organizationName'");
    target.organizationName = finder.castView(view, R.id.organization_name, "field 'organizationName'");
    view = finder.findRequiredView(source, R.id.activity_time, "field 'activityTime'");
    target.activityTime = finder.castView(view, R.id.activity_time, "field 'activityTime'");
    view = finder.findRequiredView(source, R.id.publisher, "field 'publisher'");
    target.publisher = finder.castView(view, R.id.publisher, "field 'publisher'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.service_type, "field 'serviceType'");
    target.serviceType = finder.castView(view, R.id.service_type, "field 'serviceType'");
    view = finder.findRequiredView(source, R.id.act_info, "field 'actInfo'");
    target.actInfo = finder.castView(view, R.id.act_info, "field 'actInfo'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.require, "field 'require'");
    target.require = finder.castView(view, R.id.require, "field 'require'");
    view = finder.findRequiredView(source, R.id.address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.act_name, "field 'actName'");
    target.actName = finder.castView(view, R.id.act_name, "field 'actName'");
    // image_back, organization and phone get no field; they are looked up only to attach a
    // listener, and all of them lead into the single onViewClicked, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.organization, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same seventeen fields that bind set, so the activity holds no view references after
   * unbinding; the click listeners placed in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.bigPic = null;
    target.imageRight = null;
    target.titleText = null;
    target.top = null;
    target.address = null;
    target.activityName = null;
    target.topPicContain = null;
    target.organizationName = null;
    target.activityTime = null;
    target.publisher = null;
    target.phoneNumber = null;
    target.serviceType = null;
    target.actInfo = null;
    target.scrollView = null;
    target.require = null;
    target.addressText = null;
    target.actName = null;
  }
}
