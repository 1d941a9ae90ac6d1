/*
 * Logging entry points by level, but every method ignores its tag, message and throwable and
 * returns 0, so calls write nothing.
 */
package com.calnenix.android.zuwojia.util;

public final class LogUtil {


    public static int logInfo(String tag,String msg){
        return 0;
    }

    public static int logDebug(String tag,String msg){
        return 0;
    }

    public static int logError(String tag,String msg){
        return 0;
    }

    public static int logWarning(String tag,String msg){
        return 0;
    }

    public static int logException(String tag,String msg, Throwable throwable){
        return 0;
    }

}
