/*
 * Stand-in for the native-ad service: no ad network is reachable here, so it adds no ad view.
 */
package com.PrilaTro.pandalive;

import android.app.Activity;
import android.widget.LinearLayout;

public final class NativeAdHelper {

    private NativeAdHelper() { }

    /**
     * Would add the native ads to the layout; the stand-in leaves it as it is.
     */
    public static void addAds(Activity activity, LinearLayout layout) {
    }
}
