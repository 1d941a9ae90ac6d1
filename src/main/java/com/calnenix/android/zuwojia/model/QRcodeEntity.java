/*
 * Serializable pair of a QR code token and a client session string.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class QRcodeEntity implements Serializable {

    public String QRcode_token;
    public String Client_Session;
}
