// Stand-in for the platform account SDK.
package com.gamePlatform.gamesdk.interfa;

import android.content.Intent;

public interface ITopSDKEventsListener {
	void onEventDispatch(int eventId, Intent data);
}
