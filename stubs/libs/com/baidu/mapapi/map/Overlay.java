// Stand-in for the Baidu map SDK (a map renderer, an outside service, not rebuilt): only the members this app calls.
package com.baidu.mapapi.map;

/**
 * Something drawn over the map.
 */
public abstract class Overlay {
}
