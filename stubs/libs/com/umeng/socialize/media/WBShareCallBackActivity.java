// Stand-in for the Umeng social SDK 6.x (share and third-party sign-in are outside services, not rebuilt): only the members this app calls.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen Weibo returns a share result to. No Weibo share happens here, so there is never a
 * result to hand on: it closes at once.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
