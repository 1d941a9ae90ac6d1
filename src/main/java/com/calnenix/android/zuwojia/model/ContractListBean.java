package com.calnenix.android.zuwojia.model;

public class ContractListBean extends BaseModel {
    public int bill_state;
    public ContractBean contract;
    public HouseBean house;
    public UserEntity tenant;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContractListBean that = (ContractListBean) o;
        // contract and contract.id must be non-null on both sides, or this throws
        // NullPointerException.
        return that.contract.id.equals(contract.id);
    }


}
