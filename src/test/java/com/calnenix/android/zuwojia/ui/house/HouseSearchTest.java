/*
 * Drives the house search screen with Robolectric. One test fills the district cache and waits for
 * the list, checking that it holds houses outside district code "440305". It then picks 南山区 from
 * the district popup, waits until every row has that code, and opens the first row's detail
 * screen. The other test opens the rent filter popup, recreates the activity, and checks two
 * things: the old popup is closed, and a freshly opened one lists exactly as many entries as
 * ConditionApi.getRentConditions().
 */
package com.calnenix.android.zuwojia.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ConditionApi;
import com.calnenix.android.zuwojia.model.House;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;

public class HouseSearchTest extends AppTest {

    /** The old search lists the stand-in's houses, a district narrows them, a row opens the old detail. */
    @Test
    public void searchNarrowsByDistrictAndOpensDetail() throws Exception {
        // The region data is loaded before the screen is built, so the district filter has entries
        // to choose from.
        HousesTest.loadRegions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseSearchActivity.class);
        HouseSearchActivity search = Robolectric.buildActivity(HouseSearchActivity.class, intent).setup().get();
        final ListView list = (ListView) search.findViewById(R.id.houseList);
        final HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        waitUntil(() -> adapter.getWrappedAdapter().getCount() > 0);
        // The elsewhere value counts rows whose district code is not "440305". It must be positive
        // so that narrowing by district visibly changes the list.
        int all = adapter.getWrappedAdapter().getCount(), elsewhere = 0;
        for (int i = 0; i < all; i++) {
            if (!"440305".equals(((House) adapter.getWrappedAdapter().getItem(i)).houseDistrict.code)) elsewhere++;
        }
        assertTrue(elsewhere > 0);

        search.findViewById(R.id.districtFilter).performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        // This stays -1 if no popup entry is named 南山区. If the name repeats, the last matching
        // index wins.
        int nanshan = -1;
        for (int i = 0; i < popup.getListView().getAdapter().getCount(); i++) {
            if ("南山区".equals(((HouseSearchActivity.SearchCondition) popup.getListView().getAdapter().getItem(i)).name)) {
                nanshan = i;
            }
        }
        popup.performItemClick(nanshan);
        // The wait ends only when the list is non-empty and every row has code "440305". An empty
        // list alone does not count as narrowed.
        waitUntil(() -> {
            for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
                if (!"440305".equals(((House) adapter.getWrappedAdapter().getItem(i)).houseDistrict.code)) return false;
            }
            return adapter.getWrappedAdapter().getCount() > 0;
        });
        // Item 0 of the wrapped adapter is the reference for both the shown row text and the
        // detail screen's house id.
        House first = (House) adapter.getWrappedAdapter().getItem(0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        String shown = texts(search);
        // The row must show the district name joined to the house type by one space, and the
        // village.
        assertTrue(shown, shown.contains("南山区 " + first.houseType) && shown.contains(first.village));
        // ListView position 1 is expected to open wrapped item 0, because the detail's house id
        // must equal first.id, so one header comes before the rows.
        list.performItemClick(null, 1, 0);
        final HouseDetailActivity detail = next(search, HouseDetailActivity.class);
        assertEquals(first.id, ((House) detail.getIntent().getSerializableExtra("EXTRA_OBJECT_HOUSE")).id);
        waitUntil(() -> texts(detail).contains(first.village));
    }

    /** Rotated with a filter open, the search closes that popup and then lists each rent choice once. */
    @Test
    public void recreatedSearchListsEachChoiceOnce() {
        ActivityController<HouseSearchActivity> search = Robolectric.buildActivity(HouseSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HouseSearchActivity.class)).setup();
        search.get().findViewById(R.id.rentFilter).performClick();
        ListPopupWindow open = ShadowListPopupWindow.getLatestListPopupWindow();
        // The recreate call tears the activity down and builds a new one through the same
        // controller, as a rotation does.
        search.recreate();
        // The popup opened before the rotation must no longer be showing afterwards.
        assertTrue(!open.isShowing());
        search.get().findViewById(R.id.rentFilter).performClick();
        // Equality with the rent condition count means each choice appears once in the new popup,
        // with no repeat left over from the first activity.
        assertEquals(ConditionApi.getRentConditions().size(), ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter().getCount());
    }
}
