// Stand-in for the channel game SDK.
package cn.gundam.sdk.shell.even;

public class SDKEventReceiver {
}
