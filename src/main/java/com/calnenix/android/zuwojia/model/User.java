/*
 * User profile: an authorization state enum, phone, real name, sex and ID number, push alias and
 * tag set, report count and flag, a deprecated UserAccount, meeting state, coupon flag, invite
 * code and a first title.
 */
package com.calnenix.android.zuwojia.model;

import com.calnenix.android.zuwojia.model.e.MeetState;
import com.calnenix.android.zuwojia.model.e.UserAuthorizationState;

import java.util.Set;

public class User extends BaseModel {

    public UserAuthorizationState state; // 用户认证状态

    public String phone;         // 手机号码
    public String realName;    // 真实姓名
    public int sex;            // 性别
    public String idNumber;      // 身份证号码

    public String jpushAlias;  //  极光推送
    public Set<String> jpushTag;

    public int reportCount; //  被举报数
    public boolean isUserReported;//  是否已被举报,false未举报，true已举报

    public UserAccount account;

    public MeetState meetState;

    public int couponEnabled;
    public String inviteCode;

    public String firstTitle;


}
