/*
 * Stand-in for Google Analytics, which no registry here serves: only the members this app calls.
 * Hits go to android.util.Log under the tag "GoogleAnalytics".
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    /** An event hit: its category, action and label as set, in that order. */
    public static class EventBuilder {
        private final Map<String, String> hit = new LinkedHashMap<>();

        public EventBuilder setCategory(String category) {
            // The keys here are plain names. The SDK's builder uses its own hit parameter keys.
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(hit);
        }
    }
}
