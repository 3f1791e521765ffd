package com.galledex.mall.control.network.core;

import java.util.HashMap;
import java.util.Map;

/**
 * State of one named request, shared by the caller and the result handler. The screens tell
 * their results apart by this object's identity.
 */
public class NetworkRequest {

    private final String name;
    private boolean handling;
    private boolean finished;
    private boolean loaded;
    private Map<String, Object> extras = new HashMap<String, Object>();

    public NetworkRequest(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Makes the object ready to be sent again: the flags go back to false and the extras are
     * dropped.
     */
    public void refresh() {
        handling = false;
        finished = false;
        loaded = false;
        extras.clear();
    }

    public boolean isHandling() {
        return handling;
    }

    public void setHandling(boolean handling) {
        this.handling = handling;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    @Override
    public String toString() {
        return "NetworkRequest[" + name + "]";
    }
}
