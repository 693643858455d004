// Stand-in replacement for SmartRefreshLayout 1.0.x: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A view placed above the content that follows the layout's state.
 */
public interface RefreshHeader {
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
