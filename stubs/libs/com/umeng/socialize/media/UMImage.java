// Stand-in for the Umeng social SDK 6.x (share and third-party sign-in are outside services, not rebuilt): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, from a drawable resource.
 */
public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
