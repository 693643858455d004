// Stand-in for the Baidu map SDK (a map renderer, an outside service, not rebuilt): only the members this app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A pin at a position.
 */
public class Marker extends Overlay {
    private final LatLng position;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
