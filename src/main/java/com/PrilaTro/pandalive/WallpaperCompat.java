package com.PrilaTro.pandalive;

import android.app.Activity;
import android.content.Intent;

/**
 * Platform differences in setting the wallpaper.
 */
public final class WallpaperCompat {

    private WallpaperCompat() { }

    /**
     * @return whether the platform offers the "set as" chooser (ACTION_ATTACH_DATA); every
     * version that the app supports does.
     */
    public static boolean canUseChooser() {
        return true;
    }

    /**
     * @return whether another wallpaper handler is registered; this app registers none.
     */
    public static boolean hasFallbackHandler() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void runFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
