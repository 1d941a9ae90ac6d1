/*
 * Serializable record pairing a title and content with the ContractInfoBean of the contract being
 * stopped.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;

public class EvictionTenantBean implements Serializable {

    private static final String TAG = "EvictionTenantBean";

    public String stopID; // 停止合同ID

    public String title;

    public String content;

    public ContractInfoBean contract_info;


}
