// Stand-in for the Umeng social SDK 6.x (share and third-party sign-in are outside services, not rebuilt): only the members this app calls.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One entry of the share board.
 */
public class SnsPlatform {
    public SnsPlatform(SHARE_MEDIA platform) {
    }
}
