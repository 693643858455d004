// Stand-in replacement for RollViewPager 1.x: only the members this app calls.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
