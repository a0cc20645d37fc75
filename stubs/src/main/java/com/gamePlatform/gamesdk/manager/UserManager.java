// Stand-in for the platform account SDK.
package com.gamePlatform.gamesdk.manager;

import android.content.Context;

public class UserManager {

	public static String roleId, roleName, serverId, serverName, rank;

	public static void setRole(Context context, String roleId, String roleName) {
		UserManager.roleId = roleId;
		UserManager.roleName = roleName;
	}

	public static void setServer(Context context, String serverId, String serverName) {
		UserManager.serverId = serverId;
		UserManager.serverName = serverName;
	}

	public static void setRank(Context context, String rank) {
		UserManager.rank = rank;
	}
}
