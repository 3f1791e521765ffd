/*
 * Keeps one process-wide in-memory bitmap cache keyed by string, evicting least recently used
 * entries once their total byte size passes one eighth of the app's maximum heap.
 */
package com.galledex.mall.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
    private static BitmapCache instance = null;
    private LruCache<String, Bitmap> cache = null;

    private BitmapCache() {
        // maxMemory is in bytes and sizeOf also returns bytes, so a 256 MB heap gives a 32 MB
        // budget.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Row bytes times height counts pixel storage, e.g. 100x100 ARGB_8888 is 400 * 100
                // = 40000 bytes.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        // Built lazily; synchronized so two first calls cannot create two caches.
        return instance == null ? instance = new BitmapCache() : instance;
    }

    public Bitmap put(String key, Bitmap bitmap) {
        return cache.put(key, bitmap);
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }
}
