package com.calnenix.android.zuwojia.ui.house.fragment;

/**
 * The landlord's houses without a contract pending or in force.
 */
public class UnsignedHouseFragment extends LandlordHousePageFragment {

    public static UnsignedHouseFragment newInstance() {
        return new UnsignedHouseFragment();
    }

    @Override
    protected int signState() {
        return 0;
    }
}
