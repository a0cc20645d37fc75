// Stand-in for the platform account SDK.
package com.gamePlatform.gamesdk.interfa;

public interface IExitEventsListener {
	void onExitEventDispatch();
}
