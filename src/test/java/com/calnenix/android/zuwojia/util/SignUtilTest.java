/*
 * Pins SignUtil.sign with keys a=1, code=null and phone, and timestamp 42. The plain text sorts
 * the keys, drops the null code and adds timestamp=42. The app key is appended, the result is
 * Base64-encoded, the key is appended again, and the whole is hashed with MD5. sign also stores
 * "42" under timestamp in the map it is given.
 */
package com.calnenix.android.zuwojia.util;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.ArrayMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SignUtilTest {

    @Test
    public void signSortsKeysSkipsNullsAndAddsTimestamp() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("phone", "13800000000");
        params.put("code", null);
        params.put("a", "1");
        String plain = "a=1&phone=13800000000&timestamp=42YOUR_APP_KEY";
        String base64 = java.util.Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
        assertEquals(SignUtil.md5(base64 + "YOUR_APP_KEY"), SignUtil.sign(params, 42L));
        assertEquals("42", params.get("timestamp"));
    }
}
