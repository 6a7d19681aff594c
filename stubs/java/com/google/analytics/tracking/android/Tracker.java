package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

/** Stand-in tracker (see GoogleAnalytics): a hit is logged, not sent. */
public class Tracker {

	private final GoogleAnalytics mGa;
	private final String mTrackingId;

	Tracker(GoogleAnalytics ga, String trackingId) {
		mGa = ga;
		mTrackingId = trackingId;
	}

	public void send(Map<String, String> hit) {
		if (!mGa.mAppOptOut && !mGa.mDryRun) {
			Log.i("GAV", mTrackingId + " " + hit);
		}
	}
}
