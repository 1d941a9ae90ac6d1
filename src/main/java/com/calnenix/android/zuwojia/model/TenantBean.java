/*
 * Serializable tenant identity: real name, phone and numeric user id.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class TenantBean implements Serializable {

    public String real_name;

    public String phone;

    public int user_id;
}
