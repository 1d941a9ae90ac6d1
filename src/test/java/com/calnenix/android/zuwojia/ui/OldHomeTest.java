/*
 * Drives the older MainActivity home screen against the backend's seeded data. The first test
 * picks from the store a house of the seeded landlord and a house with status 1, a vacant room and
 * days remaining. It logs in the landlord to open their house from the home, then a new tenant who
 * collects the other house and asks to view it. It then checks that the home's meets and
 * collection tabs list one row each. The second test checks that logging out clears the shown
 * phone at once.
 */
package com.calnenix.android.zuwojia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.house.HouseDetailActivity;
import com.calnenix.android.zuwojia.ui.house.MeetAndCollectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Seed;
import backend.Store;

public class OldHomeTest extends AppTest {

    /** Logs the stand-in's user in as the app keeps it: a token and, with state 2, verified. */
    private static void login(Store.User u) {
        // Unlike AppTest.login, no user is added to the store, only a token prefixed old, and
        // state 2 is saved whatever the store holds.
        Store st = backend.store;
        UserEntity user = new UserEntity();
        synchronized (st) {
            user.token = "old" + u.id;
            st.tokens.put(user.token, u.id);
        }
        user.id = String.valueOf(u.id);
        user.phone = u.phone;
        user.state = 2;
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
    }

    /** The rows of the list in the tab fragment under this tag, once loaded. */
    private static int rows(MeetAndCollectionActivity screen, String tag) throws Exception {
        // Runs pending main-looper work so the tab's fragment and its view exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listView);
        // The list carries header or footer views, so rows are counted on the wrapped adapter,
        // which leaves those out.
        final HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // Waits for at least one row, so an empty list times out rather than returning 0.
        waitUntil(() -> adapter.getWrappedAdapter().getCount() > 0);
        return adapter.getWrappedAdapter().getCount();
    }

    /** The old home opens the landlord's own house; a tenant collects a house and asks to view it, and the home's meets and collection list it. */
    @Test
    public void oldHomeOpensDetailMeetsAndCollection() throws Exception {
        Store st = backend.store;
        Store.User landlord = st.userByPhone(Seed.LANDLORD_PHONE), tenant = new Store.User();
        Store.House own = null, other = null;
        synchronized (st) {
            for (Store.House h : st.houses.values()) {
                // When the landlord has several houses not in status 2, the last one iterated
                // wins.
                if (h.landlordId == landlord.id && h.status != 2) own = h;
                // The first house in iteration order with status 1, a vacant room and days
                // remaining from now.
                if (other == null && h.status == 1 && st.vacantRooms(h.id) > 0 && st.remainderDays(h, Store.now()) > 0) other = h;
            }
            // The tenant is added with a fixed phone and no token; login below gives it one.
            tenant.id = st.nextId();
            tenant.phone = "13911110017";
            st.users.put(tenant.id, tenant);
        }

        // Storage permission is granted before the home screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login(landlord);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.masterHouseButton).performClick();
        final HouseDetailActivity mine = next(home, HouseDetailActivity.class);
        final String village = own.village;
        // The detail loads over the network; the village text appears once the data arrives.
        waitUntil(() -> texts(mine).contains(village));

        login(tenant);
        House picked = new House();
        picked.id = other.id;
        // Only the id is set on the House passed in; the rest shows once the screen has loaded it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("EXTRA_OBJECT_HOUSE", picked);
        final HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class, open).setup().get();
        final String otherVillage = other.village;
        waitUntil(() -> texts(detail).contains(otherVillage));
        // btnRight1 collects the house, which the store then records for this tenant.
        detail.findViewById(R.id.btnRight1).performClick();
        final long otherId = other.id;
        waitUntil(() -> st.isCollected(tenant.id, otherId));
        detail.findViewById(R.id.meetButton).performClick();
        waitUntil(() -> st.meetOf(tenant.id, otherId) != null);
        // A new viewing request is stored with status 1.
        assertEquals(1, st.meetOf(tenant.id, otherId).status);

        // A new home screen is built so that it reflects the tenant now logged in.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.meetCollectionButton).performClick();
        MeetAndCollectionActivity lists = next(home, MeetAndCollectionActivity.class);
        // Meet is the tag of the meets tab's fragment; exactly one row is expected.
        assertEquals(1, rows(lists, "Meet"));
        assertTrue(texts(lists).contains(otherVillage));
        // Switching tabs shows the fragment under the tag used below.
        lists.findViewById(R.id.collectionTab).performClick();
        assertEquals(1, rows(lists, "Colleection"));
    }

    /** Logging out on the old home shows it logged out at once. */
    @Test
    public void oldHomeLogoutShowsLoggedOut() {
        Store.User landlord = backend.store.userByPhone(Seed.LANDLORD_PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login(landlord);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged in, the home shows the user's phone as the user name.
        assertEquals(landlord.phone, ((TextView) home.findViewById(R.id.userName)).getText().toString());
        home.findViewById(R.id.logoutButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only idle runs between click and check, with no network wait: the name is empty and the
        // login button visible.
        assertEquals("", ((TextView) home.findViewById(R.id.userName)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.loginButton).getVisibility());
    }
}
