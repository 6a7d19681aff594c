package com.google.analytics.tracking.android;

/** Stand-in (see GoogleAnalytics): hits are logged at once, so there is nothing to dispatch. */
public class GAServiceManager {

	private static final GAServiceManager sInstance = new GAServiceManager();

	public static GAServiceManager getInstance() {
		return sInstance;
	}

	/**
	 * Ignored here; the library reschedules dispatching.
	 */
	public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
	}
}
