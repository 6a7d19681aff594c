package com.google.analytics.tracking.android;

/** Stand-in (see GoogleAnalytics): the library's log level, which the stand-in does not use. */
public class Logger {

	public enum LogLevel { VERBOSE, INFO, WARNING, ERROR }

	public void setLogLevel(LogLevel logLevel) {
	}
}
