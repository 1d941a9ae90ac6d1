/*
 * Serializable holder of two strings, sign and params, with no logic.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class ZhimaVerifyBean implements Serializable {
    private static final String TAG = "ZhimaVerifyBean";

    public String sign;
    public String params;
}
