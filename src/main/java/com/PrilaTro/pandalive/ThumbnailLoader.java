package com.PrilaTro.pandalive;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches thumbnail drawables by asset path, shared by the whole app.
 */
public final class ThumbnailLoader {

    private static ThumbnailLoader instance;

    private final Map<String, BitmapDrawable> cache = new HashMap<>();

    private ThumbnailLoader() { }

    /**
     * @return the one shared loader.
     */
    public static synchronized ThumbnailLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    /**
     * @return the cached drawable of the asset, or null after starting the task that loads it.
     */
    public synchronized BitmapDrawable loadDrawable(String assetPath, ThumbnailTask task) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }

    synchronized void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
