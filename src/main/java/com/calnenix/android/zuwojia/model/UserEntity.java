package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

/**
 * 用户对象
 */
public class UserEntity implements Serializable {

    // 用户的状态
    public int state;

    public String token;
    /** The SMS code a landlord typed when checking this tenant's phone for a lease. */
    public String sms_verify;
    public String id;
    public String phone;
    public String password;
    public String real_name;
    public int sex;
    public String id_number;

    /**
     * An array, so duplicates and order are kept as received, unlike User.jpushTag.
     */
    public String[] tags;
    public int meetCount;
    public int contractStatus;
    public String blackListMsg;

    public String jpush_alias;
    public String customer_id;

    public int sesame_credit;

    // 旧版个人中心: 租金账户、能否使用优惠券
    public Account account;
    public int couponEnabled;

    /** Landlord kind, compared with UserType values. */
    public int user_type;
    /** Landlord certification: 0 none, 2 refused, 3 under review. */
    public int auth_status;
}
