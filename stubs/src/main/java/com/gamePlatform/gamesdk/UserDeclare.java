// Stand-in for the platform account SDK.
package com.gamePlatform.gamesdk;

import com.gamePlatform.gamesdk.entity.User;

public class UserDeclare {

	public static User user;

	/** This sign-in shows no page. */
	public static boolean isLoginActivity() {
		return false;
	}
}
