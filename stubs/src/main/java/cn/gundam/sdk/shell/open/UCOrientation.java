// Stand-in for the channel game SDK.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	PORTRAIT
}
