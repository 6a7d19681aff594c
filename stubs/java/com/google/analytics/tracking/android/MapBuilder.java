package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/** Stand-in (see GoogleAnalytics): collects a hit's fields. */
public class MapBuilder {

	private final Map<String, String> mFields = new HashMap<String, String>();

	public static MapBuilder createAppView() {
		return new MapBuilder().set("&t", "appview");
	}

	/**
	 * Drops value, which the library's builder also puts in the hit.
	 */
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action).set("&el", label);
	}

	public MapBuilder set(String field, String value) {
		if (value != null) {
			mFields.put(field, value);
		}
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(mFields);
	}
}
