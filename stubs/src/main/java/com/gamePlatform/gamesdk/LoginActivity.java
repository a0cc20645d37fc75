// Stand-in for the platform account SDK.
package com.gamePlatform.gamesdk;

import android.app.Activity;
import android.content.Intent;

import com.gamePlatform.gamesdk.entity.User;
import com.gamePlatform.gamesdk.interfa.ITopSDKEventsListener;
import com.gamePlatform.server.PlatformServer;

import java.util.Random;

public class LoginActivity {

	/** Signs in a new player, whose sign the platform server checks, and hands it on as the extra "user". */
	public static void login(int requestCode, ITopSDKEventsListener listener, Activity activity) {
		String userid = String.valueOf(100000 + new Random().nextInt(900000));
		String logintime = String.valueOf(System.currentTimeMillis() / 1000);
		UserDeclare.user = new User(userid, "o" + userid, "player" + userid, "0", logintime,
				PlatformServer.md5(userid + logintime));
		listener.onEventDispatch(requestCode, new Intent().putExtra("user", UserDeclare.user));
	}
}
