/*
 * Builds a request signature. Non-null parameters plus a timestamp are sorted by key and joined as
 * key=value pairs with &. A key string is appended, the result is Base64-encoded, the same key
 * string is added again, and the whole is hashed to lowercase hex MD5.
 */
package com.calnenix.android.zuwojia.util;

import android.support.v4.util.ArrayMap;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;

public class SignUtil {
    public static String sign(ArrayMap<String,String> params, long timestamp){
        // A null map is replaced with a new one; a non-null map is changed in place, because
        // timestamp is put into the caller's map.
        if(params == null){
            params = new ArrayMap<>();
        }
        params.put("timestamp", timestamp + "");
        ArrayList<String> keys = new ArrayList<>();
        for (String key : params.keySet()) {
            // Keys with null values are left out of the signed string.
            if(params.get(key) != null){
                keys.add(key);
            }
        }
        // Sorting by key makes the string independent of map order, e.g. {b=2, a=1} with timestamp
        // 5 gives "a=1&b=2&timestamp=5".
        Collections.sort(keys);
        StringBuffer paramStr = new StringBuffer();
        for (String key : keys) {
            paramStr.append(key).append("=").append(params.get(key)).append("&");
        }
        // timestamp is always present, so there is always a trailing & to remove.
        paramStr.deleteCharAt(paramStr.length() - 1);
        // logged without the signing key
        String plainParams = paramStr.toString();
        paramStr.append("YOUR_APP_KEY");
        LogUtil.logDebug("Retrofit", "签名前 params: " + plainParams);
        // getBytes uses the platform default charset, and NO_WRAP keeps the Base64 text on one
        // line before the key string is appended again.
        String base64Str = Base64.encodeToString(paramStr.toString().getBytes(), Base64.NO_WRAP);
        String sign = md5(base64Str + "YOUR_APP_KEY");
        LogUtil.logDebug("Retrofit", "MD5 params: " + plainParams + "   ;sign:   " + sign);
        return sign;
    }

    /**
     * MD5 加密
     */
    public static String md5(String content) {
        byte[] hash;
        try {
            // Returns null if MD5 or UTF-8 is unavailable; otherwise the result is a 32-character
            // lowercase hex string.
            hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads bytes below 0x10 with a leading zero, e.g. 0x0a becomes "0a" rather than "a",
            // so each byte takes two characters.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
