/*
 * Holds a certificate's validity bounds, ID number and serial number as text, read and written
 * only through plain accessors.
 */
package com.calnenix.android.zuwojia.model;

/**
 * CA证书Bean
 */
public class CABean extends BaseModel {

    // CA的签名开始时间
    private String ca_from;
    /**
     * ID number tied to the certificate; the setter stores it with no format check.
     */
    private String ca_id_number;
    //CA的序列号
    private String ca_serial_no;
    //签名结束时间
    private String ca_to;


    /**
     * The validity bounds are strings, so any comparison of them is left to callers.
     */
    public String getCa_from() {
        return ca_from;
    }

    public String getCa_id_number() {
        return ca_id_number;
    }

    public String getCa_serial_no() {
        return ca_serial_no;
    }

    public String getCa_to() {
        return ca_to;
    }

    public void setCa_from(String ca_from) {
        this.ca_from = ca_from;
    }

    public void setCa_id_number(String ca_id_number) {
        this.ca_id_number = ca_id_number;
    }

    public void setCa_serial_no(String ca_serial_no) {
        this.ca_serial_no = ca_serial_no;
    }

    public void setCa_to(String ca_to) {
        this.ca_to = ca_to;
    }
}
