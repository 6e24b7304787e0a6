/*
 * Carries an event id and a map of named values. Param adds entries and returns the bundle for
 * chaining, and Create reuses one static instance instead of allocating.
 */
package com.bradario.catsevo.analytics;

import java.util.HashMap;

public class EventBundle {
    public String id;
    public HashMap<String, Object> map;

    public EventBundle(String id) {
        map = new HashMap<>();
        this.id = id;
    }

    public EventBundle Param(String key, Object value) {
        map.put(key, value);
        return this;
    }

    private static EventBundle bundle = new EventBundle("null");

    /**
     * Resets the shared bundle in place, so two bundles from Create are the same object.
     */
    public static EventBundle Create(String id) {
        bundle.id = id;
        bundle.map.clear();
        return bundle;
    }
}
