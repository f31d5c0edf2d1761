/*
 * Sends screen views and events to Google Analytics through one process-wide instance. That
 * instance must be created by initialize before getInstance is called. The public track methods
 * turn an AppItem into a screen path or an event triple and pass it to the private send methods.
 * Those send methods skip sending while the disabled flag is set. Each TrackerId gets one Tracker,
 * built on first use, cached in a map and reused for every later hit.
 */
package com.dalbenex.eyetests.apiservice;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.internal.r;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Analytics Manager.
 */
public final class AnalyticsTracker {
    
    /**
     * Set once by initialize; until then getInstance throws IllegalStateException.
     */
    private static AnalyticsTracker instance = null;
    
    private final GoogleAnalytics analytics;
    /**
     * Guarded by the synchronized getTracker, which is the only code that reads or fills this map.
     */
    private Map<TrackerId, Tracker> trackers = new HashMap<TrackerId, Tracker>();
    private boolean disabled;

    private AnalyticsTracker(Context context) {
        analytics = GoogleAnalytics.getInstance(context);
        analytics.setDryRun(false);
        GoogleAnalytics.getLogger().setLogLevel(2);
    }

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("service not initialized");
        }
        return instance;
    }

    /**
     * Builds a tracker the first time an id is requested, sets its language parameter from the
     * default locale and caches it, so later calls get the same object. Being synchronized stops
     * two threads from creating two trackers for one id.
     */
    private synchronized Tracker getTracker(TrackerId id) {
        if (!trackers.containsKey(id)) {
            Tracker tracker = analytics.newTracker(id.getProperty());
            tracker.set("&ul", Locale.getDefault().getLanguage());
            tracker.a(true);
            tracker.set("&aip", r.a(true));
            trackers.put(id, tracker);
        }
        return trackers.get(id);
    }

    public static void initialize(Context context) {
        // A second call keeps the first instance, so the context passed first is the one used.
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
    }

    private synchronized void sendScreenView(String path) {
        if (!disabled) {
            Tracker tracker = getTracker(TrackerId.APP);
            tracker.setScreenName(path);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            // Clears the screen name after sending, so later hits on the shared APP tracker do not
            // carry this screen.
            tracker.setScreenName(null);
        }
    }

    private synchronized void sendEvent(String category, String action, String label) {
        if (!disabled) {
            Tracker tracker = getTracker(TrackerId.APP);
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            // The no-argument toLowerCase uses the default locale, and a null category, action or
            // label throws here.
            builder.set("&ec", category.toLowerCase());
            builder.set("&ea", action.toLowerCase());
            builder.set("&el", label.toLowerCase());
            tracker.send(builder.build());
        }
    }

    public final synchronized void trackScreen(final AppItem item) {
        sendScreenView(item.getPath());
    }

    public final synchronized void trackSubScreen(final AppItem item, final String screen) {
        // The screen path is the item path, a slash, then the screen: path "p" with screen "s"
        // sends "p/s".
        sendScreenView(item.getPath() + "/" + screen);
    }

    /**
     * Not synchronized; it only sets the flag that sendScreenView and sendEvent test, and cached
     * trackers stay in the map.
     */
    public final void disableTracking(final boolean disabled) {
        this.disabled = disabled;
    }

    public final synchronized void trackEvent(final AppItem item, final String action) {
        // The item's type name becomes the category, the item's constant name the action, and the
        // action argument the label; all three are lowercased in sendEvent.
        sendEvent(item.getType().name(), item.name(), action);
    }

}
