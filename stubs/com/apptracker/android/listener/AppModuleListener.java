// Stand-in for the Leadbolt AppTracker ad SDK's listener, which is not served by any registry:
// only the callbacks that the app's screens implement.
package com.apptracker.android.listener;

public interface AppModuleListener {
	void onModuleLoaded(String location);

	void onModuleFailed(String location, String error, boolean isCache);

	void onModuleClosed(String location);

	void onModuleClicked(String location);

	void onModuleCached(String location);

	void onMediaFinished(boolean viewCompleted);
}
