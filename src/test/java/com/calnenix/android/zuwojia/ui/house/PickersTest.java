/*
 * Drives each picker screen of the house-publishing flow under Robolectric and checks the value it
 * hands back to its caller. The wheel and district pickers are fed a DataHandler saved into intent
 * extras and turned through their WheelVerticalView children. Their result is read back by
 * unwrapping the Parceler-wrapped SAVED_STATE_DATA_HANDLER extra. The area and house-number
 * pickers load their lists from the backend store, so the tests wait with waitUntil before
 * clicking list items. The map tests grant or deny coarse location before setup, which is when the
 * second map test expects the permission request to be made.
 */
package com.calnenix.android.zuwojia.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.Address;
import com.calnenix.android.zuwojia.model.CityDistrictEntity;
import com.calnenix.android.zuwojia.model.District;
import com.calnenix.android.zuwojia.model.SelectFloorRoom;
import com.calnenix.android.zuwojia.service.DistrictService;
import com.calnenix.android.zuwojia.ui.PickerActivity;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import antistatic.spinnerwheel.WheelVerticalView;
import backend.Store;

/** Each picker hands the chosen value back to the screen that opened it. */
public class PickersTest extends AppTest {

    /**
     * Builds one wheel of three room labels, turns it to index 2 and expects the finish button to
     * return RESULT_OK with the third label.
     */
    @Test
    public void wheelPickerReturnsTheTurnedItem() {
        // The DataHandler holds one DataItems per wheel; with only rooms added, the wheel read
        // below at getChildAt(0) is this one.
        PickerActivity.DataHandler data = new PickerActivity.DataHandler();
        PickerActivity.DataItems rooms = new PickerActivity.DataItems();
        for (int i = 1; i <= 3; i++) {
            // Ids run 1 to 3 and labels 1室 to 3室; setCurrentItem(2) below is zero-based, so it
            // selects the third item, 3室.
            rooms.itemList.add(new PickerActivity.Item(i, i + "室"));
        }
        data.data.add(rooms);
        Bundle extras = new Bundle();
        // Saving into the bundle is how the picker receives its wheels; the result comes back
        // under SAVED_STATE_DATA_HANDLER.
        data.save(extras);
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickerActivity.class).putExtras(extras)).setup().get();
        ViewGroup wheels = (ViewGroup) picker.findViewById(R.id.layoutWheel);
        // Heights stay zero until setup has measured and laid out the views, so this shows the
        // wheel and button were laid out, not only inflated.
        assertTrue(wheels.getChildAt(0).getHeight() > 0 && picker.findViewById(R.id.btnFinish).getHeight() > 0); // the sheet shows
        ((WheelVerticalView) wheels.getChildAt(0)).setCurrentItem(2);
        picker.findViewById(R.id.btnFinish).performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The extra holds a Parceler wrapper; unwrap rebuilds the DataHandler so the selection of
        // wheel 0 can be read.
        PickerActivity.DataHandler back = Parcels.unwrap(shadow.getResultIntent().getExtras().getParcelable("SAVED_STATE_DATA_HANDLER"));
        assertEquals("3室", back.data.get(0).getSelected().labelName);
    }

    /** Two districts of two towns each, the picker opened at the given district. */
    static Intent districtPicker(int left) {
        // Each district gets two towns named district plus town, such as 福田区街道二, so a town name
        // alone shows its district.
        DistrictPickerActivity.DataHandler data = new DistrictPickerActivity.DataHandler();
        for (String name : new String[]{"南山区", "福田区"}) {
            District d = new District();
            d.name = name;
            d.districtTowns = new ArrayList<>();
            for (String town : new String[]{"街道一", "街道二"}) {
                District t = new District();
                t.name = name + town;
                d.districtTowns.add(t);
            }
            data.data.add(d);
        }
        Bundle extras = new Bundle();
        data.save(extras);
        // SAVED_LEFT_SELECTED is the starting district index: 0 opens at 南山区, 1 at 福田区.
        return new Intent(RuntimeEnvironment.getApplication(), DistrictPickerActivity.class).putExtras(extras)
                .putExtra("SAVED_LEFT_SELECTED", left);
    }

    /**
     * Clicking finish is what produces the result intent, so this must run after any wheel turns;
     * it returns the unwrapped handler.
     */
    static DistrictPickerActivity.DataHandler picked(DistrictPickerActivity picker) {
        picker.findViewById(R.id.btnDistrictFinish).performClick();
        return Parcels.unwrap(shadowOf(picker).getResultIntent().getExtras().getParcelable("SAVED_STATE_DATA_HANDLER"));
    }

    @Test
    public void districtPickerReturnsDistrictAndTown() {
        // Opened at district 1, the left wheel already shows 福田区; only the town wheel, child 1, is
        // turned to index 1, giving 福田区街道二.
        DistrictPickerActivity picker = Robolectric.buildActivity(DistrictPickerActivity.class, districtPicker(1)).setup().get();
        ViewGroup wheels = (ViewGroup) picker.findViewById(R.id.layoutWheel);
        ((WheelVerticalView) wheels.getChildAt(1)).setCurrentItem(1);
        DistrictPickerActivity.DataHandler back = picked(picker);
        assertEquals("福田区", back.selectDistrict.get().name);
        assertEquals("福田区街道二", back.selectTownDistrict.get().name);
    }

    /** Turning the district wheel starts its towns at the first; a recreated (rotated) picker keeps the turned district. */
    @Test
    public void districtPickerFollowsTheTurnedDistrict() {
        // Turning the district wheel from 0 to 1 must leave the towns at 福田区's first, 福田区街道一.
        DistrictPickerActivity picker = Robolectric.buildActivity(DistrictPickerActivity.class, districtPicker(0)).setup().get();
        ((WheelVerticalView) ((ViewGroup) picker.findViewById(R.id.layoutWheel)).getChildAt(0)).setCurrentItem(1);
        assertEquals("福田区街道一", picked(picker).selectTownDistrict.get().name);

        // A second picker is turned and then recreated; recreate goes through saving and restoring
        // state, so the turned district has to survive it.
        ActivityController<DistrictPickerActivity> rotated = Robolectric.buildActivity(DistrictPickerActivity.class, districtPicker(0)).setup();
        ((WheelVerticalView) ((ViewGroup) rotated.get().findViewById(R.id.layoutWheel)).getChildAt(0)).setCurrentItem(1);
        rotated.recreate();
        // recreate replaces the activity instance, so the result is read from rotated.get() and
        // not from the old reference.
        DistrictPickerActivity.DataHandler back = picked(rotated.get());
        assertEquals("福田区", back.selectDistrict.get().name);
        assertEquals("福田区街道一", back.selectTownDistrict.get().name);
    }

    @Test
    public void areaPickerReturnsDistrictAndStreetOfTheCity() throws Exception {
        // The last region in the store is the city; the clicks below pick its first child district
        // and that district's first child street.
        Store.Region city = backend.store.regions.get(backend.store.regions.size() - 1);
        CityDistrictEntity bean = new CityDistrictEntity();
        bean.cityName = city.name;
        final SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectAreaActivity.class).putExtra("bean", bean)).setup().get();
        // Robolectric does not run started services on its own, so DistrictService is built and
        // started here by hand when it is the next one started.
        Intent load = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (load != null && DistrictService.class.getName().equals(load.getComponent().getClassName())) {
            Robolectric.buildService(DistrictService.class, load).create().startCommand(0, 1);
        }
        final ListView left = (ListView) area.findViewById(R.id.lvLeft);
        final ListView right = (ListView) area.findViewById(R.id.lvRight);
        // Waits for both adapter data and created rows, since the height check and
        // performItemClick need a filled list.
        waitUntil(() -> left.getAdapter() != null && left.getAdapter().getCount() > 0 && left.getChildCount() > 0);
        // A non-zero first row height shows the district list was laid out, while the city list
        // view stays hidden.
        assertTrue(left.getChildAt(0).getHeight() > 0 && !area.findViewById(R.id.cityListView).isShown()); // districts show, the city panel waits
        assertTrue(texts(area).contains("选择片区 | 区域 | 片区 | "));
        // A null view at position 0 selects the first district, which fills the right list with
        // its streets.
        left.performItemClick(null, 0, 0);
        waitUntil(() -> right.getAdapter().getCount() > 0);
        // Clicking a street finishes the picker; its EXTRA_BEAN carries the city, district and
        // place codes compared below.
        right.performItemClick(null, 0, 0);
        CityDistrictEntity back = (CityDistrictEntity) shadowOf(area).getResultIntent().getSerializableExtra("EXTRA_BEAN");
        assertEquals(city.code, back.cityCode);
        assertEquals(city.child.get(0).code, back.districtCode);
        assertEquals(city.child.get(0).child.get(0).code, back.placeCode);
    }

    @Test
    public void houseNumberPickerReturnsFloorAndRoom() throws Exception {
        // Logs in a fresh user for the request; the first room in the store decides which house is
        // opened and which floor is expected.
        PublishHouseTest.login(0, 0);
        Store.Room room;
        // Reads the rooms map under the store's lock, as the other store reads in these tests do.
        synchronized (backend.store) {
            room = backend.store.rooms.values().iterator().next();
        }
        final SelectHouseNumberActivity pick = Robolectric.buildActivity(SelectHouseNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectHouseNumberActivity.class)
                        .putExtra("EXTRA_HOUSE_ID", String.valueOf(room.houseId))).setup().get();
        final ListView floors = (ListView) pick.findViewById(R.id.listView1);
        final ListView rooms = (ListView) pick.findViewById(R.id.listView2);
        // Rooms load only after a floor is clicked, so each wait has to come before its click.
        waitUntil(() -> floors.getAdapter().getCount() > 0);
        floors.performItemClick(null, 0, 0);
        waitUntil(() -> rooms.getAdapter().getCount() > 0);
        assertTrue(texts(pick).matches(".*楼层 \\| .+ \\| 房间号 \\| .+")); // each list under its word
        rooms.performItemClick(null, 0, 0);
        SelectFloorRoom back = (SelectFloorRoom) shadowOf(pick).getResultIntent().getSerializableExtra("EXTRA_BEAN");
        // The first floor listed must be the room's floor, and some room must come back with it.
        assertEquals(String.valueOf(room.floor), back.floor_number);
        assertTrue(back.room != null);
    }

    /** The map picker's own path: the caller's address is the selection, the box text its detail. */
    @Test
    public void mapPickerReturnsTheCallersPlaceWithTheEditedDetail() {
        // Granted before setup so the map opens without asking; the caller's address goes in as a
        // Serializable under SP_KEY_CHOICE_ADDRESS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Address current = new Address();
        current.detail = "科技园南路8号";
        current.lat = 22.54;
        current.lng = 113.95;
        SelectMapActivity map = Robolectric.buildActivity(SelectMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectMapActivity.class)
                        .putExtra("SP_KEY_CHOICE_ADDRESS", current)).setup().get();
        View root = map.getWindow().getDecorView();
        View marker = map.findViewById(R.id.ivMaket), shown = map.findViewById(R.id.mvMap);
        // Equal sums of opposite edges mean equal centres: with the map at left 0 and right 1080,
        // a marker at 500 to 580 also sums to 1080, so both centre at 540.
        assertTrue(marker.getWidth() > 0 && marker.getLeft() + marker.getRight() == shown.getLeft() + shown.getRight()
                && marker.getTop() + marker.getBottom() == shown.getTop() + shown.getBottom()); // the marker over the map's centre
        // The address box is found by its text, which must equal current.detail after setup.
        withText(root, current.detail).setText("科技园南路8号2栋");
        withText(root, "确认").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Address back = (Address) shadowOf(map).getResultIntent().getSerializableExtra("MAP_ADDRESS");
        assertEquals("科技园南路8号2栋", back.detail);
        // lat and lng must come back exactly as passed, so the caller's position is what is
        // returned.
        assertEquals(22.54, back.lat, 1e-9);
        assertEquals(113.95, back.lng, 1e-9);
    }

    /** Asked for location, the map picker reads the answer once, as coarse location: a refusal
     *  that may be asked again warns, a grant shows one map. */
    @Test
    public void mapPickerReadsTheLocationAnswerOnce() {
        // Denied before setup, so setup makes a request that getLastRequestedPermission captures.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SelectMapActivity map = Robolectric.buildActivity(SelectMapActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        // With rationale set to true, the refusal counts as one that may be asked again, which the
        // activity answers with the warning toast.
        shadowOf(map.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        // The answer is delivered by calling onRequestPermissionsResult directly with the captured
        // code and permissions.
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("真的拒绝吗？", ShadowToast.getTextOfLatestToast());

        // The grant is also set for the app, so a permission check made by the activity agrees
        // with the granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Exactly one child means the map view is added once, even though the activity has now
        // seen two answers.
        assertEquals(1, ((ViewGroup) map.findViewById(R.id.llMapViewLayout)).getChildCount());
    }

    /**
     * Searches the tree depth-first in child order and returns the first TextView, buttons and
     * edit boxes included, whose text equals the given text exactly; with no match it returns
     * null, so a miss shows up as a NullPointerException at the caller's next call.
     */
    static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
