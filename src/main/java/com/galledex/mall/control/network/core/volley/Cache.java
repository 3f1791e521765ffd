package com.galledex.mall.control.network.core.volley;

import java.util.Collections;
import java.util.Map;

/**
 * Response cache keyed by request URL.
 */
public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    void clear();

    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        /**
         * Time (ms since the epoch) until which the entry may be used without asking the server.
         */
        public long ttl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }
}
