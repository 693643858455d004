// Stand-in replacement for RollViewPager 1.x: only the members this app calls.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * A ViewPager that turns to the next page every few seconds while shown (not while touched) and
 * reports a tap on a page to the OnItemClickListener with the item's position.
 */
public class RollPagerView extends RelativeLayout {
    private static final int DELAY = 3000;
    private final ViewPager pager;
    private final GestureDetector tapDetector;
    private OnItemClickListener onItemClickListener;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            postDelayed(this, DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                PagerAdapter adapter = pager.getAdapter();
                if (onItemClickListener != null && adapter != null && adapter.getCount() > 0) {
                    int position = pager.getCurrentItem();
                    if (adapter instanceof LoopPagerAdapter) {
                        position %= ((LoopPagerAdapter) adapter).getRealCount();
                    }
                    onItemClickListener.onItemClick(position);
                }
                return true;
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter && adapter.getCount() > 1) {
            int half = adapter.getCount() / 2;
            pager.setCurrentItem(half - half % ((LoopPagerAdapter) adapter).getRealCount(), false);
        }
        startRolling();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void startRolling() {
        removeCallbacks(roll);
        if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1 && isAttachedToWindow()) {
            postDelayed(roll, DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(roll);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            startRolling();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
