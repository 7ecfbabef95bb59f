/*
 * Stand-in for the Flurry analytics service (no served version has this API).
 * Holds only the members FireworksActivity calls and writes each session and
 * event to the Android log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Only logs, unlike the real agent, which reports to Flurry.
 */
public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void init(Context context, String apiKey) {
		Log.i(TAG, "init " + apiKey);
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "start session " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "end session");
	}

	public static void logEvent(String eventName) {
		Log.i(TAG, "event " + eventName);
	}

	public static void logEvent(String eventName, boolean timed) {
		Log.i(TAG, (timed ? "timed event " : "event ") + eventName);
	}

	public static void endTimedEvent(String eventName) {
		Log.i(TAG, "end timed event " + eventName);
	}
}
