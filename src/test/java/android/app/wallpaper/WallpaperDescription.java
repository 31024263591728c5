/*
 * Stand-in for the host: Robolectric 4.18.1's shadow of WallpaperManager names this class of
 * Android 16 in its methods, and SDK 35 lacks it, so WallpaperManager could not load in the tests.
 * The shadow only holds instances; none is made here.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
