// Stand-in for the Leadbolt AppTracker ad SDK, which is not served by any registry: no ad network
// is reached. A cache request reports the placement as cached to the listener that was set, and
// showing an ad is logged under the tag "AppTracker".
package com.apptracker.android.track;

import android.content.Context;
import android.util.Log;

import com.apptracker.android.listener.AppModuleListener;

public class AppTracker {
	private static final String TAG = "AppTracker";
	private static AppModuleListener listener;

	public static void setModuleListener(AppModuleListener moduleListener) {
		listener = moduleListener;
	}

	public static void startSession(Context context, String apiKey) {
		Log.i(TAG, "session started");
	}

	public static void loadModuleToCache(Context context, String placement) {
		Log.i(TAG, "cached " + placement);
		if (listener != null) {
			listener.onModuleCached(placement);
		}
	}

	public static void loadModule(Context context, String placement) {
		Log.i(TAG, "shown " + placement);
	}
}
