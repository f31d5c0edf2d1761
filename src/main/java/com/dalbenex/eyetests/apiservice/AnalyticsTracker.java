package com.dalbenex.eyetests.apiservice;

import android.content.Context;

import com.google.android.gms.analytics.internal.r;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Analytics Manager.
 */
public final class AnalyticsTracker {
    
    /**
     * Set once by initialize(); getInstance() throws until that has run.
     */
    private static AnalyticsTracker instance = null;
    
    private final com.google.android.gms.analytics.d analytics;
    private Map<TrackerId, com.google.android.gms.analytics.i> trackers = new HashMap<TrackerId, com.google.android.gms.analytics.i>();
    private boolean disabled;

    private AnalyticsTracker(Context context) {
        analytics = com.google.android.gms.analytics.d.a(context);
        analytics.a(false);
        com.google.android.gms.analytics.d.f().a(2);
    }

    /**
     * Throws IllegalStateException if initialize() has not been called first.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("service not initialized");
        }
        return instance;
    }

    /**
     * Creates one tracker per TrackerId on first use and caches it, so the "&ul" language is taken
     * from the default locale at that moment and is not refreshed if the locale changes later.
     */
    private synchronized com.google.android.gms.analytics.i getTracker(TrackerId id) {
        if (!trackers.containsKey(id)) {
            com.google.android.gms.analytics.i tracker = analytics.a(id.getProperty());
            tracker.a("&ul", Locale.getDefault().getLanguage());
            tracker.a(true);
            tracker.a("&aip", r.a(true));
            trackers.put(id, tracker);
        }
        return trackers.get(id);
    }

    /**
     * Only the first call has any effect; later calls, and their contexts, are ignored.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
    }

    private synchronized void sendScreenView(String path) {
        if (!disabled) {
            com.google.android.gms.analytics.i tracker = getTracker(TrackerId.APP);
            tracker.a(path);
            tracker.a(new com.google.android.gms.analytics.g().a());
            tracker.a((String) null);
        }
    }

    /**
     * Category, action and label are lowercased with the default locale; a null argument throws
     * NullPointerException.
     */
    private synchronized void sendEvent(String category, String action, String label) {
        if (!disabled) {
            com.google.android.gms.analytics.i tracker = getTracker(TrackerId.APP);
            com.google.android.gms.analytics.e builder = new com.google.android.gms.analytics.e();
            builder.a("&ec", category.toLowerCase());
            builder.a("&ea", action.toLowerCase());
            builder.a("&el", label.toLowerCase());
            tracker.a(builder.a());
        }
    }

    public final synchronized void trackScreen(final AppItem item) {
        sendScreenView(item.getPath());
    }

    public final synchronized void trackSubScreen(final AppItem item, final String screen) {
        sendScreenView(item.getPath() + "/" + screen);
    }

    public final void disableTracking(final boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * The item's type name becomes the category, the item's enum name the action, and the caller's
     * action the label.
     */
    public final synchronized void trackEvent(final AppItem item, final String action) {
        sendEvent(item.getType().name(), item.name(), action);
    }

}
