// Stand-in for the Baidu map SDK (a map renderer, an outside service, not rebuilt): only the members this app calls.
package com.baidu.mapapi.map;

/**
 * What to draw over the map; BaiduMap.addOverlay turns it into an Overlay.
 */
public abstract class OverlayOptions {
    abstract Overlay create();
}
