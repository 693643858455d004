/*
 * Binds ReplayBuildingActivity's nine layout views into its fields and sends clicks on back and
 * text_right to onViewClicked. bind must run after the layout is set, because each lookup is
 * required. unbind clears the same nine fields, so the activity stops holding the views.
 */
package com.norralio.post;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norralio.volunteer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ReplayBuildingActivity$$ViewBinder<T extends ReplayBuildingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout. castView then converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.title_bac, "field 'titleBac'");
        target.titleBac = finder.castView(view, R.id.title_bac, "field 'titleBac'");
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onViewClicked'");
        target.textRight = finder.castView(view, R.id.text_right, "field 'textRight'");
        // This is the same listener path as back; onViewClicked tells the two views apart by their
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.top, "field 'top'");
        target.top = finder.castView(view, R.id.top, "field 'top'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
        target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
        view = finder.findRequiredView(source, R.id.relat, "field 'relat'");
        target.relat = finder.castView(view, R.id.relat, "field 'relat'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields that bind set are nulled; the click listeners stay attached to the
        // views.
        target.titleBac = null;
        target.back = null;
        target.titleText = null;
        target.textRight = null;
        target.top = null;
        target.title = null;
        target.content = null;
        target.flowlayout = null;
        target.relat = null;
    }
}
