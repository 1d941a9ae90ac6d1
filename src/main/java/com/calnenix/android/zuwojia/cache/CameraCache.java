package com.calnenix.android.zuwojia.cache;

import android.content.Context;

import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;

/**
 * The login session as the older screens ask for it; it is the user that UserDao keeps.
 */
public class CameraCache {
    private final UserDao userDao;

    private CameraCache(Context context) {
        userDao = UserDao.getInstance(context);
    }

    public static CameraCache getInstance(Context context) {
        return new CameraCache(context);
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public UserEntity getSession() {
        return userDao.getCurrentUser();
    }

    /**
     * Ends the session: the stored user is removed.
     */
    public void clear() {
        userDao.logout();
    }
}
