/*
 * Pairs a bank code with its display name and, optionally, a card type.
 */
package com.calnenix.android.zuwojia.model;

/**
 * 银行
 */
public class Bank extends BaseModel {

    public String bank_code;
    public String bank_name;
    public String card_type;
    /**
     * card_type stays null with this constructor.
     */
    public Bank(String code, String name) {
        this.bank_code = code;
        this.bank_name = name;
    }
    /**
     * Sets all three fields, including the card type.
     */
    public Bank(String code, String name, String cardType) {
        this.bank_code = code;
        this.bank_name = name;
        this.card_type = cardType;
    }
}
