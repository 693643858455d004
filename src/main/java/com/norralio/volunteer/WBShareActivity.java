/*
 * Reuses the social library's share callback activity without adding anything of its own.
 */
package com.norralio.volunteer;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
