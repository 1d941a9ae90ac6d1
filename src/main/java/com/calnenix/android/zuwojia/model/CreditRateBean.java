/*
 * Two integer credit scores and nothing else.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class CreditRateBean implements Serializable {
    public int credit_rating;
    public int sesame_credit;
}
