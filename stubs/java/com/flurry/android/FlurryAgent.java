/*
 * Stand-in for the Flurry analytics service, which is not rebuilt here: the served versions lack
 * onStartSession(Context, String) and setLogEvents. Only the static members the app calls; each
 * just logs what it gets.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Unlike the Flurry SDK, nothing reaches Flurry's service: the API key is ignored and every call
 * only logs.
 */
public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		log("session started for " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		log("session ended for " + context.getClass().getSimpleName());
	}

	public static void setLogEnabled(boolean enabled) {
		log("logging " + enabled);
	}

	public static void setLogEvents(boolean logEvents) {
		log("log events " + logEvents);
	}

	public static void setLogLevel(int level) {
		log("log level " + level);
	}

	public static void logEvent(String eventId) {
		log("event " + eventId);
	}

	public static void logEvent(String eventId, boolean timed) {
		log("event " + eventId + (timed ? " (timed)" : ""));
	}

	private static void log(String msg) {
		Log.i(TAG, msg);
	}
}
