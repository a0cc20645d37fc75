/*
 * Fixed game id, platform id and SDK version reported for this channel.
 */
package com.obmebex.sdkall.sdk.request;

public class UCConstants {
    
    public final static int GAME_ID = 1152135;

    public final static String PLATFORM_ID = "000255";
    public final static String SDK_VERSION = "7.3.4.2";

}
