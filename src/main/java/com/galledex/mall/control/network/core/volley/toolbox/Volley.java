/*
 * Builds a RequestQueue over a BasicNetwork and an in-memory response cache, and starts it before
 * handing it back. Every cache method synchronizes on the cache instance, so several threads can
 * share it.
 */
package com.galledex.mall.control.network.core.volley.toolbox;

import android.content.Context;

import com.galledex.mall.control.network.core.volley.Cache;
import com.galledex.mall.control.network.core.volley.RequestQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates started request queues.
 */
public class Volley {

    /**
     * A queue over HttpURLConnection with an in-memory response cache.
     */
    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new MemoryCache(), new BasicNetwork());
        // The queue is started here, so callers only add requests to it.
        queue.start();
        return queue;
    }

    /**
     * Holds entries with no size limit. An entry leaves only when it is read after expiring, or
     * when clear runs.
     */
    private static class MemoryCache implements Cache {
        private final Map<String, Entry> entries = new HashMap<String, Entry>();

        @Override
        public synchronized Entry get(String key) {
            Entry entry = entries.get(key);
            // An expired entry is removed on read and returned as null, the same result as for a
            // key that was never stored.
            if (entry != null && entry.isExpired()) {
                entries.remove(key);
                entry = null;
            }
            return entry;
        }

        @Override
        public synchronized void put(String key, Entry entry) {
            entries.put(key, entry);
        }

        @Override
        public synchronized void clear() {
            entries.clear();
        }
    }
}
