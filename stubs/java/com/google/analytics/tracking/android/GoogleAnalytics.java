package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for the analytics library, which no registry here serves. Its trackers log their hits
 * with android.util.Log instead of sending them, and log nothing once opted out or in dry run.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;
	private final Logger mLogger = new Logger();
	boolean mAppOptOut;
	boolean mDryRun;

	/**
	 * Ignores the context, which the library uses for its application context.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker(this, trackingId);
	}

	public Logger getLogger() {
		return mLogger;
	}

	public void setDryRun(boolean dryRun) {
		mDryRun = dryRun;
	}

	public void setAppOptOut(boolean optOut) {
		mAppOptOut = optOut;
	}
}
