package com.calnenix.android.zuwojia.util;

/**
 * The password is never sent as typed: login, register and reset send its MD5 (lower-case hex),
 * and the same value is signed and stored on the user.
 */
public class PasswordHasher {

    public static String hash(String password) {
        return SignUtil.md5(password);
    }
}
