// Stand-in for the JPush SDK (a push service, an outside service, not rebuilt): only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Keeps the alias the app sets for this device, readable by a run through getAlias(). Push
 * messages reach the app as the broadcasts its receiver handles.
 */
public class JPushInterface {
    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static String getAlias() {
        return alias;
    }
}
