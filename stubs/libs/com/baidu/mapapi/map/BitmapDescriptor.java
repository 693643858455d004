// Stand-in for the Baidu map SDK (a map renderer, an outside service, not rebuilt): only the members this app calls.
package com.baidu.mapapi.map;

/**
 * A marker icon, from a drawable resource.
 */
public class BitmapDescriptor {
    BitmapDescriptor(int resId) {
    }
}
