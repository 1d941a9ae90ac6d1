/*
 * Serializable identity of the signing renter: account and user ids, ID number, account number and
 * name, phone and real name.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class SignRenter implements Serializable {

    public String account_id;
    public String id_number; //   身份证号
    public String account; //  账户号
    public String account_name;
    public String phone; //  签单人的手机号
    public String real_name; //  真实姓名
    public String user_id;

}
