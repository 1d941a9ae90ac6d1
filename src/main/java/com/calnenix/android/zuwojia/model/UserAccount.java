/*
 * Deprecated account record holding an account string, a name and an int type.
 */
package com.calnenix.android.zuwojia.model;

@Deprecated
public class UserAccount extends BaseModel {

    public String account;
    public String name;
    public int type;
}
