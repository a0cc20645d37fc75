/*
 * Role snapshot the game hands to sdkRoleInfo; it has no setters, and AllMainRequest keeps only
 * the latest one, sending its serverId and roleId with each order.
 */
package com.obmebex.sdkall.entity;

/** The game's role; infoType 0 = role, 1 = server, 2 = level. */
public class RoleInfos {

	private int infoType;
	private String serverId, serverName, roleId, roleName, roleLevel, createRoleTime;

	/**
	 * Leaves infoType 0 and every string null; AllMainRequest begins with such an instance.
	 */
	public RoleInfos() {
	}

	public RoleInfos(int infoType, String serverId, String serverName, String roleId, String roleName, String roleLevel,
			String createRoleTime) {
		this.infoType = infoType;
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.createRoleTime = createRoleTime;
	}

	public int getInfoType() {
		return infoType;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getCreateRoleTime() {
		return createRoleTime;
	}
}
