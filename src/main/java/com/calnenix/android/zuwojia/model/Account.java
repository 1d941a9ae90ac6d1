/*
 * Holds a payout account: the owner's ids, an int type, the account and bank code, a phone number,
 * and the holder's real name and ID number, all as public fields.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

/**
 * 账号信息
 */
public class Account implements Serializable {

    public String id;
    public String user_id;
    public int type;

    public String name;
    public String account;
    public String bank_code;
    public String phone;

    /**
     * 真实姓名
     */
    public String real_name;
    /**
     * 个人身份证号
     */
    public String id_number;

}
