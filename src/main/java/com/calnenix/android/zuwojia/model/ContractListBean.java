/*
 * List item bundling a bill state with its contract, house and tenant; equality and hash follow
 * contract.id rather than BaseModel's id.
 */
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
        // A missing contract or contract.id on either side is compared as null.
        Object id = contract == null ? null : contract.id;
        Object thatId = that.contract == null ? null : that.contract.id;
        // Two items that both lack a contract id compare equal.
        return id == null ? thatId == null : id.equals(thatId);
    }

    @Override
    public int hashCode() {
        // Follows the same rule as equals, so equal items share a hash; a missing id hashes to 0.
        Object id = contract == null ? null : contract.id;
        return id == null ? 0 : id.hashCode();
    }


}
