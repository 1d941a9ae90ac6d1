package com.calnenix.android.zuwojia.ui.house.fragment;

/**
 * The landlord's houses whose contracts wait for the tenant's confirmation.
 */
public class WaitSignHouseFragment extends LandlordHousePageFragment {

    public static WaitSignHouseFragment newInstance() {
        return new WaitSignHouseFragment();
    }

    @Override
    protected int signState() {
        return 2;
    }
}
