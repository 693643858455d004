/*
 * A TextSwitcher that creates its two TextViews through makeView. It swaps between them vertically
 * once next() has installed the in and out animations, which move by fractions of the view's own
 * height.
 */
package com.norralio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One-line news ticker: after next(), the following setText pushes the old line up and out
 * while the new one comes up from below.
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Enters from one full height below and ends in place.
     */
    private Animation inAnimation = createAnim(1, 0);
    /**
     * Leaves upward by one full height.
     */
    private Animation outAnimation = createAnim(0, -1);

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher calls makeView to create both of its children, so both get the same
        // styling.
        setFactory(this);
    }

    private Animation createAnim(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        // Fills the switcher so the 1.0 and -1.0 height offsets move the text exactly one line.
        textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(14);
        textView.setTextColor(0xff444444);
        return textView;
    }

    /**
     * Arms the scroll animations; the first text is shown without them.
     */
    public void next() {
        // Identity check, so the animations are set only once; until then, setText switches with
        // no animation.
        if (getInAnimation() != inAnimation) {
            setInAnimation(inAnimation);
            setOutAnimation(outAnimation);
        }
    }
}
