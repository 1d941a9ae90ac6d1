package com.elvelio.checkupdatelibrary.callback;

/**
 * Result of an update check made with a request code; the code comes back with the result.
 */
public interface CheckUpdateCallback {

    void onCheckUpdateSuccess(String result, int code);

    void onCheckUpdateFailure(String msg, int code);
}
