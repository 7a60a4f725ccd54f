package com.alvoria.mobilepricespakistan;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the one analytics Tracker that every page sends its screens and events through.
 */
public class AnalyticsApp extends Application {

    // The shop's analytics property; replace with its own id.
    private static final String TRACKING_ID = "UA-00000000-1";

    private Tracker mTracker;

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
