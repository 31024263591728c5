package com.PrilaTro.pandalive;

/**
 * The app's switch for the set-as-wallpaper action.
 */
public final class WallpaperPolicy {

    /** This app allows setting its photos as the wallpaper. */
    private static final boolean DISABLED = false;

    private WallpaperPolicy() { }

    public static boolean isDisabled() {
        return DISABLED;
    }
}
