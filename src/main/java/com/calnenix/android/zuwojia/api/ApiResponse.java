/*
 * Contract for server replies: a status code and message text.
 */
package com.calnenix.android.zuwojia.api;

public interface ApiResponse {

    int code();

    String message();
}
