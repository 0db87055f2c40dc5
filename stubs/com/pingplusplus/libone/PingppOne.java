// Stand-in for the Ping++ One payment UI settings. No payment service is reached, so the enabled
// channels have nothing to act on.
package com.pingplusplus.libone;

public class PingppOne {
    public static String CONTENT_TYPE;

    public static void enableChannels(String[] channels) {
    }
}
