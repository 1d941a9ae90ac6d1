/*
 * Stand-in for the Walle channel reader (com.meituan.android.walle), which no registry serves here:
 * the channel info written into the APK; a() gives the channel name.
 */
package com.meituan.android.walle;

public class b_2 {

    private final String channel;

    public b_2(String channel) {
        this.channel = channel;
    }

    public String a() {
        return channel;
    }
}
