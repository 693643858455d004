// Stand-in replacement for SmartRefreshLayout 1.0.x: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The view below the content; this stand-in has none, so footer callbacks get null.
 */
public interface RefreshFooter {
}
