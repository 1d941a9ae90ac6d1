package com.calnenix.android.zuwojia.ui;

/**
 * Told by the old home (MainActivity) when it has a logged-in user.
 */
public interface OnEnsurePassportListener {

    void onEnsurePassport();
}
