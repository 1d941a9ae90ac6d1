package com.calnenix.android.zuwojia.ui.house;

/**
 * The collection tab of MeetAndCollectionActivity: the houses the user collected (tenant list,
 * tabs 2), shown and opened as in the meet tab.
 */
public class CollectionFragment extends MeetFragment {

    public static CollectionFragment newInstance() {
        return new CollectionFragment();
    }

    @Override
    protected int tabs() {
        return 2;
    }

    @Override
    protected String emptyText() {
        return "你还没有收藏过的房源";
    }
}
