package com.elvelio.checkupdatelibrary.callback;

/**
 * Result of an update check: the response body, or the reason it failed.
 */
public interface CheckUpdateCallback2 {

    void onCheckUpdateSuccess(String data);

    void onCheckUpdateFailure(String msg);
}
