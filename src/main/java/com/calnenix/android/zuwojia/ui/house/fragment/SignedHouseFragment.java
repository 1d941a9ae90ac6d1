package com.calnenix.android.zuwojia.ui.house.fragment;

/**
 * The landlord's houses with a contract in force.
 */
public class SignedHouseFragment extends LandlordHousePageFragment {

    public static SignedHouseFragment newInstance() {
        return new SignedHouseFragment();
    }

    @Override
    protected int signState() {
        return 1;
    }
}
