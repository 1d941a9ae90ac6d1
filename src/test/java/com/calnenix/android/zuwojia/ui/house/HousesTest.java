/*
 * End-to-end Robolectric tests of house finding for visitors and tenants, run against the backend
 * store. Static helpers do the shared work. house and meet look up or seed Store records under the
 * store lock. fragments, fragment and list dig house lists out of HouseMainActivity's nested
 * fragments. items reads the rows behind a HeaderViewListAdapter, row and byText find views, and
 * filterPage with pick drive the filter pager as a user would. visitorWithPermissions runs before
 * each test, so each test starts logged out with PERMISSIONS granted. Tests that use districts
 * call loadRegions first, as HouseSearchTest does too.
 */
package com.calnenix.android.zuwojia.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.HouseInfoEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.permission.PermissionsActivity;
import com.calnenix.android.zuwojia.service.DistrictService;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.ui.PhotoViewActivity;
import com.calnenix.android.zuwojia.ui.house.common.DistrictCache;
import com.calnenix.android.zuwojia.ui.house.filter.SingleFilterView;
import com.calnenix.android.zuwojia.ui.house.fragment.HouseListFragment;
import com.calnenix.android.zuwojia.ui.house.fragment.MyHouseListFragment;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity;
import com.calnenix.android.zuwojia.view.FilterPanel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

public class HousesTest extends AppTest {

    /**
     * These are granted before each test. missingPermissionOpensPermissionScreen then denies
     * CALL_PHONE from this set to make the main screen ask for it.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void visitorWithPermissions() {
        // The permissions are granted before any activity is built, because a missing one makes
        // HouseMainActivity start PermissionsActivity, as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // UserDao is obtained through getInstance, so a login left by an earlier test can still be
        // current here.
        UserDao dao = UserDao.getInstance(RuntimeEnvironment.getApplication());
        // A logout happens only when a user is present, so each test starts as a visitor whether
        // or not the previous one logged in.
        if (dao.getCurrentUser() != null) {
            dao.logout();
        }
    }

    /** A house of the stand-in by its village name. */
    static Store.House house(String village) {
        synchronized (backend.store) {
            for (Store.House h : backend.store.houses.values()) {
                if (h.village.equals(village)) return h;
            }
        }
        throw new AssertionError(village);
    }

    /**
     * Adds a viewing request of the given status for user u on house h. It starts one Store.DAY
     * from now and ends 7200 later; store times are in seconds, as the renewal test's times-1000
     * shows, so the request lasts two hours.
     */
    static Store.Meet meet(Store.User u, Store.House h, int status) {
        Store.Meet m = new Store.Meet();
        synchronized (backend.store) {
            m.id = backend.store.nextId();
            m.tenantId = u.id;
            m.houseId = h.id;
            m.status = status;
            m.begin = Store.now() + Store.DAY;
            m.end = m.begin + 7200;
            // Both timestamps share one Store.now() value.
            m.created = m.updated = Store.now();
            backend.store.meets.put(m.id, m);
        }
        return m;
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly; Buttons
     * count as TextViews. Only the match itself must be VISIBLE: groups are searched whatever
     * their own visibility. Returns null when nothing matches.
     */
    static View byText(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Searches the activity's whole decor view. When nothing matches, the test fails and the
     * message lists the activity's texts, so callers never get null.
     */
    static View byText(Activity activity, String text) {
        View found = byText(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + texts(activity), found != null);
        return found;
    }

    /**
     * Collects every fragment of the given type into out, walking depth-first in manager order. It
     * descends into a fragment's child manager only when that fragment is added. The index used by
     * fragment() counts matches in this order.
     */
    static <T extends Fragment> List<T> fragments(List<Fragment> from, Class<T> type, List<T> out) {
        for (Fragment f : from) {
            if (type.isInstance(f)) out.add(type.cast(f));
            if (f.isAdded()) fragments(f.getChildFragmentManager().getFragments(), type, out);
        }
        return out;
    }

    /**
     * The index counts matches in depth-first order. An index past the last match throws
     * IndexOutOfBoundsException from get.
     */
    static <T extends Fragment> T fragment(HouseMainActivity main, Class<T> type, int index) {
        return fragments(main.getSupportFragmentManager().getFragments(), type, new ArrayList<T>()).get(index);
    }

    /**
     * Measures and lays the list out at 1080x1920 so it creates child views for its visible rows.
     */
    static ListView list(HouseMainActivity main, Class<? extends Fragment> type, int index) {
        ListView list = (ListView) fragment(main, type, index).getView().findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @SuppressWarnings("unchecked")
    static List<HouseInfoEntity> items(ListView list) {
        android.widget.Adapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<HouseInfoEntity> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) out.add((HouseInfoEntity) a.getItem(i));
        return out;
    }

    /**
     * Lays the list out again once enough rows have arrived, so the new rows also become child
     * views.
     */
    static void waitRows(final ListView list, final int min) throws Exception {
        waitUntil(() -> items(list).size() >= min);
        list.layout(0, 0, 1080, 1920);
    }

    /** The row of the house with this village, laid out in the list. */
    static View row(ListView list, String village) {
        // A 20000 px tall layout makes every loaded row a child. Item i is then child i plus the
        // header count minus the first visible position; for example, item 2 with one header and
        // no scrolling is child 3.
        list.layout(0, 0, 1080, 20000);
        List<HouseInfoEntity> all = items(list);
        for (int i = 0; i < all.size(); i++) {
            if (village.equals(all.get(i).village)) {
                return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError(village + " not listed");
    }

    /**
     * Robolectric's setup takes the activity through create, start, post-create, resume and
     * visible.
     */
    static HouseMainActivity main() {
        return Robolectric.buildActivity(HouseMainActivity.class).setup().get();
    }

    /** What the splash screen does first: the region service fills the district cache. */
    static void loadRegions() throws Exception {
        // Runs DistrictService's intent handling directly instead of through the splash screen.
        Robolectric.buildIntentService(DistrictService.class, new Intent()).create().handleIntent();
        // The wait ends when the cache file exists at DistrictCache's path for the application.
        waitUntil(() -> new File(DistrictCache.getDistrictFilePath(RuntimeEnvironment.getApplication())).exists());
    }

    /** Opens the detail screen from the house list of tab 1. */
    static HouseDetailTenantActivity openDetail(HouseMainActivity main, String village) throws Exception {
        // Index 0 selects the first HouseListFragment in depth-first order, the one on tab 1.
        ListView list = list(main, HouseListFragment.class, 0);
        waitRows(list, 1);
        row(list, village).performClick();
        final HouseDetailTenantActivity detail = next(main, HouseDetailTenantActivity.class);
        // The detail counts as loaded once a ¥ sign appears anywhere in its texts.
        waitUntil(() -> texts(detail).contains("¥"));
        return detail;
    }

    /** A visitor enters from the login guide; the main screen has three tabs and lists the default city's houses. */
    @Test
    public void visitorEntersMainScreen() throws Exception {
        LoginGuideActivity guide = Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
        // The visitor enters by the button labelled 进入 on the login guide.
        byText(guide, "进入").performClick();
        HouseMainActivity main = next(guide, HouseMainActivity.class);
        ListView list = (ListView) fragment(main, HouseListFragment.class, 0).getView().findViewById(R.id.listView);
        // Fifteen rows is the first page, the same size later tests wait for. The child-count
        // check makes sure the window has laid out at least one row beyond the headers.
        waitUntil(() -> items(list).size() == 15 && list.getChildCount() > list.getHeaderViewsCount());
        // The window's own layout is read here, not one forced by list(), so the first row must
        // really be placed inside the list.
        View first = list.getChildAt(list.getHeaderViewsCount()); // as the window laid it out
        assertTrue(first.isShown() && first.getHeight() > 0 && first.getTop() < list.getHeight());
        // The filter pager is not shown before any filter tab is clicked.
        assertFalse(main.findViewById(R.id.mFixedViewPager).isShown());
        String shown = texts(main);
        assertTrue(shown, shown.contains("深圳") && shown.contains("红荔花园") && shown.contains("找房 | 我的房子 | 我的") && shown.contains("区域 | 租金 | 类别"));
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.llTab); // the tab bar holds the three labels side by side
        View find = byText(tabs, "找房"), mine = byText(tabs, "我的");
        // Equal tops and 找房's right edge at or before 我的's left edge mean the two labels sit side
        // by side in one row.
        assertTrue(tabs.isShown() && find != null && mine != null && find.getHeight() > 0 && find.getTop() == mine.getTop() && find.getRight() <= mine.getLeft());
    }

    /** The list pages on scrolling; district, rent and type filters narrow it; no match shows the empty text. */
    @Test
    public void filtersNarrowTheHouseList() throws Exception {
        loadRegions();
        HouseMainActivity main = main();
        HouseListFragment fragment = fragment(main, HouseListFragment.class, 0);
        final ListView list = list(main, HouseListFragment.class, 0);
        // The first page of 15 is waited for, then a 20000 px layout shows the end of the list, so
        // at least a 16th row must load.
        waitRows(list, 15);
        list.layout(0, 0, 1080, 20000); // the end of the list is reached: the next page comes
        waitRows(list, 16);
        // Paging must stay within the default city.
        assertTrue(inCity(items(list), "深圳市"));

        // Passing View.class selects the district page, which filterPage recognises as the child
        // that is neither a SingleFilterView nor a FilterPanel.
        View district = filterPage(fragment, 0, View.class);
        pick((ListView) district.findViewById(R.id.lvLeft), 1);   // 南山区
        pick((ListView) district.findViewById(R.id.lvRight), 0);  // all its streets
        // The wait also covers the district button's label, so both the selection and the rows are
        // checked.
        waitUntil(() -> "南山区".equals(((TextView) fragment.getView().findViewById(R.id.btnDistrict)).getText().toString())
                && items(list).size() > 0 && allIn(items(list), "南山区"));
        pick((ListView) filterPage(fragment, 1, SingleFilterView.class).findViewById(R.id.lvLeft), 3); // 2000-3000元
        waitUntil(() -> texts(main).contains("2000-3000元") && items(list).size() > 0 && rentsIn(items(list), 2000, 3000));
        View type = filterPage(fragment, 2, FilterPanel.class);
        pick((ListView) type.findViewById(R.id.lvLeft), 1);       // 合租
        pick((ListView) type.findViewById(R.id.lvRight), 2);      // 女生
        // The rows must all pass sharedNotMale: lease_type 1 and a sex_limit other than 1.
        waitUntil(() -> texts(main).contains("合租女生") && items(list).size() > 0 && sharedNotMale(items(list)));
        // The earlier district and rent filters must still apply after the type filter is added.
        assertTrue(allIn(items(list), "南山区") && rentsIn(items(list), 2000, 3000));
        List<String> villages = new ArrayList<>();
        for (HouseInfoEntity h : items(list)) villages.add(h.village);
        assertTrue(villages.toString(), villages.contains("后海雅苑") && villages.contains("侨香公寓"));

        pick((ListView) filterPage(fragment, 1, SingleFilterView.class).findViewById(R.id.lvLeft), 1); // 1000元以下: nothing
        waitUntil(() -> items(list).isEmpty() && texts(main).contains("当前条件无匹配房源"));
    }

    /** Opens the filter tab as a user does and returns its page (district: the one of no own class). */
    static View filterPage(HouseListFragment fragment, int tab, Class<? extends View> type) {
        ((ViewGroup) fragment.getView().findViewById(R.id.layoutTop)).getChildAt(tab).performClick();
        // The exact 1080x1200 measure and layout make the pager create its page children. The tab
        // index only opens the pager; the page itself is picked by class, and the index appears
        // again only in the failure message.
        ViewPager filters = (ViewPager) fragment.getView().findViewById(R.id.mFixedViewPager);
        filters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        filters.layout(0, 0, 1080, 1200);
        for (int i = 0; i < filters.getChildCount(); i++) {
            View v = filters.getChildAt(i);
            boolean own = v instanceof SingleFilterView || v instanceof FilterPanel;
            // With View.class, the first child that is neither filter class is returned. Any other
            // type returns the first child of that class.
            if (type == View.class ? !own : type.isInstance(v)) return v;
        }
        throw new AssertionError("no filter page " + tab);
    }

    /**
     * Only the lower end of each rent is compared, after splitting on "-". For example,
     * "2000-3000" yields 2000, which lies within an inclusive [2000, 3000]. A plain "2500" parses
     * as well, and a non-numeric rent throws NumberFormatException.
     */
    static boolean rentsIn(List<HouseInfoEntity> houses, double min, double max) {
        for (HouseInfoEntity h : houses) {
            double low = Double.parseDouble(h.rent.split("-")[0]);
            if (low < min || low > max) return false;
        }
        return true;
    }

    /**
     * Like onStreet, inCity and allIn, this returns true for an empty list, so each caller also
     * checks size() > 0.
     */
    static boolean sharedNotMale(List<HouseInfoEntity> houses) {
        for (HouseInfoEntity h : houses) if (h.lease_type != 1 || h.sex_limit == 1) return false;
        return true;
    }

    static boolean onStreet(List<HouseInfoEntity> houses, String street) {
        for (HouseInfoEntity h : houses) if (!street.equals(h.street_code)) return false;
        return true;
    }

    static boolean inCity(List<HouseInfoEntity> houses, String city) {
        for (HouseInfoEntity h : houses) if (!city.equals(h.city_name)) return false;
        return true;
    }

    static boolean allIn(List<HouseInfoEntity> houses, String district) {
        for (HouseInfoEntity h : houses) if (!district.equals(h.district_name)) return false;
        return true;
    }

    /**
     * The list is laid out first so the child at that position exists. getChildAt(position)
     * assumes the list has no headers and is not scrolled.
     */
    static void pick(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    /** The city menu switches to Shanghai and back; the list reloads for the chosen city. */
    @Test
    public void cityMenuSwitchesTheList() throws Exception {
        loadRegions();
        HouseMainActivity main = main();
        final ListView list = list(main, HouseListFragment.class, 0);
        waitRows(list, 15);
        byText(main, "深圳").performClick();
        // The latest popup from the shadow application is the city menu that the click above just
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.shanghai_city).performClick();
        // Switching to Shanghai counts as done once the list holds rows and every row's city_name
        // is 上海市.
        waitUntil(() -> items(list).size() > 0 && inCity(items(list), "上海市"));
        assertTrue(texts(main).contains("上海"));
        // Choosing a city must also close the menu.
        assertFalse(popup.isShowing());

        byText(main, "上海").performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shenzhen_city).performClick();
        // Switching back must reload exactly the first page of 15 Shenzhen houses, not add them to
        // the Shanghai rows.
        waitUntil(() -> items(list).size() == 15 && inCity(items(list), "深圳市"));
    }

    /** "find similar" on an expired house with rooms left (a refused viewing request) shows tab 1
     *  with similar houses of the same street. */
    @Test
    public void findSimilarFromMyMeets() throws Exception {
        loadRegions();
        Store.User u = login();
        Store.House refused = house("蛇口花园");
        // Status 3 is the refused request named in the doc comment.
        meet(u, refused, 3);
        synchronized (backend.store) {
            // The listing expired one day ago. Checking vacantRooms above 1 confirms rooms are
            // left, the other condition for offering 找相似.
            refused.listingExpires = Store.now() - Store.DAY;
            assertTrue(backend.store.vacantRooms(refused.id) > 1);
        }
        HouseMainActivity main = main();
        ListView meets = list(main, MyHouseListFragment.class, 0);
        waitRows(meets, 1);
        // The row is searched for in the MyHouseListFragment list of the user's viewing requests.
        View row = row(meets, "蛇口花园");
        assertTrue(texts(main).contains("房源已过期"));
        byText(row, "找相似").performClick();
        final ListView list = list(main, HouseListFragment.class, 0);
        // The house list counts as reloaded once it holds rows and every row is on the refused
        // house's street.
        waitUntil(() -> items(list).size() > 0 && onStreet(items(list), refused.streetCode));
        List<String> villages = new ArrayList<>();
        for (HouseInfoEntity h : items(list)) villages.add(h.village);
        // same street, type and sex limit, rent from 2000 up, and not the refused house itself
        assertTrue(villages.toString(), villages.contains("梅林一村") && !villages.contains("蛇口花园") && !villages.contains("学府公寓"));
        // 找相似 must leave the main pager on item 0, the house list tab.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** A visitor sees the house's facts, fees and devices, and the action asks to log in; a tenant with an accepted request sees the landlord's phone. */
    @Test
    public void detailForVisitorAndTenant() throws Exception {
        HouseMainActivity main = main();
        HouseDetailTenantActivity detail = openDetail(main, "华富新村");
        String shown = texts(detail);
        assertTrue(shown, shown.contains("华富新村") && shown.contains("水费") && shown.contains("空调")
                && shown.contains("面积") && shown.contains("拎包入住，近地铁") && shown.contains("王建国"));
        // A visitor must not see the landlord's phone as stored for this house.
        assertFalse(shown.contains(backend.store.users.get(house("华富新村").landlordId).phone));
        ((ScrollView) detail.findViewById(R.id.svRoot)).scrollTo(0, 100000); // the last rows, above the action bar
        // After scrolling to the end, each getGlobalVisibleRect must succeed with a non-zero
        // height. This means the landlord's name and 约看房 are really on screen, not just present in
        // the view tree.
        Rect seen = new Rect();
        assertTrue(detail.findViewById(R.id.viewPager).getHeight() > 0 && byText(detail, "王建国").getGlobalVisibleRect(seen)
                && seen.height() > 0 && byText(detail, "约看房").getGlobalVisibleRect(seen) && seen.height() > 0);
        byText(detail, "约看房").performClick();
        // A visitor who taps 约看房 must land on LoginActivity.
        next(detail, LoginActivity.class);

        Store.User u = login();
        // Status 2 is the accepted request that lets the tenant see the phone.
        meet(u, house("华富新村"), 2);
        // The house id is passed as a String extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailTenantActivity.class)
                .putExtra("EXTRA_HOUSE_ID", String.valueOf(house("华富新村").id)).putExtra("EXTRA_BEAN", 1);
        final HouseDetailTenantActivity tenant = Robolectric.buildActivity(HouseDetailTenantActivity.class, intent).setup().get();
        waitUntil(() -> texts(tenant).contains("联系房东"));
        // The phone must now appear in the tenant's view.
        assertTrue(texts(tenant).contains(LANDLORD_PHONE));
    }

    /**
     * This must equal the phone of 华富新村's landlord in the seeded data, or the tenant assertion
     * fails.
     */
    static final String LANDLORD_PHONE = "13800000000";

    /** A photo opens the viewer on that photo; it pages to the next; save writes the image to storage. */
    @Test
    public void photoViewerPagesAndSaves() throws Exception {
        HouseMainActivity main = main();
        HouseDetailTenantActivity detail = openDetail(main, "梅林一村");
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        // The exact measure and layout create both photo pages. Children come in the order the
        // adapter made them, so child 1 is the second photo.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 600);
        assertEquals(2, pager.getChildCount()); // the pages in the order the adapter made them
        View photo = pager.getChildAt(1).findViewById(R.id.ivImage);
        photo.performClick();
        final PhotoViewActivity viewer = next(detail, PhotoViewActivity.class);
        // The title shows the current page over the total, counting from 1: page index 1 of 2
        // reads "2/2".
        assertEquals("2/2", viewer.getTitle().toString());
        ViewPager photos = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(1, photos.getCurrentItem());
        photos.setCurrentItem(0);
        assertEquals("1/2", viewer.getTitle().toString());

        // The save directory is read before saving. The check below expects exactly one non-empty
        // file in it, so it must start empty.
        final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.menuSave));
        // Saving is complete once the success toast 保存成功 appears.
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = dir.listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    /** The address opens the map with the house's marker. */
    @Test
    public void mapShowsTheHouseMarker() throws Exception {
        HouseMainActivity main = main();
        HouseDetailTenantActivity detail = openDetail(main, "景田花园");
        ((View) detail.findViewById(R.id.tvHouseVillage).getParent()).performClick();
        HouseMapInfoActivity map = next(detail, HouseMapInfoActivity.class);
        MapView mapView = (MapView) map.findViewById(R.id.mvMapView);
        // getMapScreenMarkers returns the markers now on the map screen; exactly one is expected.
        List<Marker> markers = mapView.getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        Store.House h = house("景田花园");
        assertEquals("景田花园", markers.get(0).getTitle());
        // The coordinates must match the store's house within 1e-6 degrees.
        assertEquals(h.lat, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(h.lng, markers.get(0).getPosition().longitude, 1e-6);
        assertTrue(texts(map).contains("景田花园"));
    }

    /** With a permission denied the main screen opens the permission screen; granting goes on, refusing quits. */
    @Test
    public void missingPermissionOpensPermissionScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        HouseMainActivity main = main();
        // The main screen starts PermissionsActivity for a result; the intent is reused below to
        // build that screen.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), asked.getComponent().getClassName());
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, asked).setup().get();
        // The permission screen must ask for exactly the denied CALL_PHONE first.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Result code 0 is PackageManager.PERMISSION_GRANTED. The shadow grants the permission
        // first so the screen's own check agrees with the result.
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        assertTrue(screen.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadowOf(screen).getResultCode());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // The same intent is used to build a second permission screen, this time with CALL_PHONE
        // denied again.
        PermissionsActivity again = Robolectric.buildActivity(PermissionsActivity.class, asked).setup().get();
        // Result -1 is PERMISSION_DENIED. The screen then shows an AlertDialog, and its negative
        // button chooses to give up.
        again.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{-1});
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Pending main-looper tasks are run before the result code is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(again).getResultCode());
        // The denied result is handed back to the main screen by hand, and it must then finish.
        shadowOf(main).receiveResult(asked, PermissionsActivity.PERMISSIONS_DENIED, null);
        assertTrue(main.isFinishing());
    }
}
