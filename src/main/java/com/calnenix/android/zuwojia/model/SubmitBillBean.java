/*
 * Serializable bill submission; amount is a boxed Double, so it may be null.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class SubmitBillBean implements Serializable {

    public long id;

    public String remark;

    public Double amount;

    public String extras;

}
