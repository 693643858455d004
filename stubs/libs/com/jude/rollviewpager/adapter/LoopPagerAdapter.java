// Stand-in replacement for RollViewPager 1.x: only the members this app calls.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Pages that repeat in both directions: page n shows item n % getRealCount().
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** The pager this adapter feeds (the library's constructor form). */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    /**
     * Enough rounds each way from the middle page for any user; ViewPager walks page by page from
     * its first page to the middle when the adapter is set, so the count stays moderate.
     */
    @Override
    public int getCount() {
        return getRealCount() <= 1 ? getRealCount() : getRealCount() * 1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
