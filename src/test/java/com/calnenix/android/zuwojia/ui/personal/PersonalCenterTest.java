/*
 * Drives the old personal centre screen under Robolectric against the backend store. Each test
 * logs in, builds PersonalCenterActivity, clicks an entry and follows into the screen that click
 * opens. The views are then checked, and so is backend.store. The store is read only inside
 * synchronized blocks on the same object the server locks while it handles a call.
 */
package com.calnenix.android.zuwojia.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.util.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

public class PersonalCenterTest extends AppTest {

    /** A logged-in tenant whose coupons are on. */
    private Store.User couponUser() {
        Store.User u = login();
        UserEntity user = UserDao.getInstance(RuntimeEnvironment.getApplication()).getCurrentUser();
        // couponEnabled is an int flag, and 1 turns coupons on. Only the locally saved current
        // user changes; the Store.User that is returned is not touched by these lines.
        user.couponEnabled = 1;
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        return u;
    }

    /**
     * Counts this user's coupons with a full scan of the coupon map. The scan holds the store
     * lock, so a server call cannot change the map while it is being iterated.
     */
    private int couponsOf(Store.User u) {
        synchronized (backend.store) {
            int n = 0;
            for (Store.Coupon c : backend.store.coupons.values()) {
                if (c.userId == u.id) n++;
            }
            return n;
        }
    }

    /** From the old personal centre, the coupon screen adds a coupon by its code. */
    @Test
    public void personalCentreAddsCouponByCode() throws Exception {
        Store.User u = couponUser();
        // setup() takes the activity through create, start and resume, so its views are bound and
        // its listeners set before any click.
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        centre.findViewById(R.id.tvPreferential).performClick();
        final PreferentialActivity coupons = next(centre, PreferentialActivity.class);
        final ListView list = (ListView) coupons.findViewById(R.id.couponList);

        // A first click on applyButton comes before any code is typed. Only then is the button
        // checked to be enabled and clicked again to submit the code.
        coupons.findViewById(R.id.applyButton).performClick();
        EditText code = (EditText) coupons.findViewById(R.id.couponCodeInput);
        code.setText("welcome50");
        assertTrue(coupons.findViewById(R.id.applyButton).isEnabled());
        coupons.findViewById(R.id.applyButton).performClick();
        // The coupon arrives asynchronously. The test polls until the list shows exactly one row,
        // and only then checks the store.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, couponsOf(u));
        // Measuring and laying out the ListView at 1080x2000 makes it create its row views.
        // Without that, texts() would not find the row's text.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertTrue(texts(coupons), texts(coupons).contains("新人优惠 | 交租时抵扣 | 50元"));

        // the same code a second time is refused, and nothing is added
        coupons.findViewById(R.id.applyButton).performClick();
        // WELCOME50 differs from welcome50 only in case, yet it must be refused, so codes are
        // expected to match regardless of case.
        code.setText("WELCOME50");
        coupons.findViewById(R.id.applyButton).performClick();
        waitUntil(() -> "该优惠码已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, couponsOf(u));
        assertEquals(1, list.getAdapter().getCount());

        centre.findViewById(R.id.tvInvite).performClick();
        assertTrue(texts(next(centre, InviteFriendActivity.class)).contains("邀请好友得优惠"));
    }

    /** With no payout account yet, the old personal centre opens the rent account screen; only
     *  the app's own binding notice, not a broadcast from outside, marks the account bound. */
    @Test
    public void personalCentreOpensAccountToBind() throws Exception {
        // The user has no payout account. The unbound status text is read from the view rather
        // than written out, so the test holds whatever that text is.
        login();
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        TextView status = centre.findViewById(R.id.tvAccountStatus);
        String unbound = status.getText().toString();
        // A global broadcast with the binding action must leave the status unchanged. Idling the
        // main looper first delivers anything queued, so the unchanged check means something.
        centre.sendBroadcast(new Intent("ALIPAY_BINDING_NOTIFY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(unbound, status.getText().toString());
        // sendBroadcastSync hands the intent to LocalBroadcastManager receivers at once, so the
        // status can be checked without idling.
        LocalBroadcastManager.getInstance(centre).sendBroadcastSync(new Intent("ALIPAY_BINDING_NOTIFY"));
        assertEquals("已绑定", status.getText().toString());
        centre.findViewById(R.id.tvBindAccount).performClick();
        next(centre, MyRentAccountActivity.class);
    }

    /** The old personal centre shows the phone of the last login; its collection lists the
     *  collected houses and a long press removes one. */
    @Test
    public void oldCollectionListsAndRemovesHouses() throws Exception {
        final Store.User u = couponUser();
        PrefsManager.getInstance().putString("LAST_LOGIN_PHONE", "13912345678");
        final Store.House[] houses = new Store.House[2];
        // The first two houses the store's map yields become the user's collection. The
        // LinkedHashSet keeps insertion order, so houses[0] goes in before houses[1].
        synchronized (backend.store) {
            java.util.Set<Long> mine = new java.util.LinkedHashSet<>();
            java.util.Iterator<Store.House> all = backend.store.houses.values().iterator();
            for (int i = 0; i < 2; i++) mine.add((houses[i] = all.next()).id);
            backend.store.collects.put(u.id, mine);
        }
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The phone is shown masked, keeping its first three and last four digits: 13912345678
        // becomes 139****5678.
        assertTrue(texts(centre), texts(centre).contains("139****5678"));
        centre.findViewById(R.id.tvCollection).performClick();
        MyColletionActivity collection = next(centre, MyColletionActivity.class);
        final ListView list = (ListView) collection.findViewById(R.id.listView);
        // The adapter count includes header and footer views, so both are subtracted to leave the
        // two house rows.
        waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertTrue(texts(collection), texts(collection).contains(houses[1].village) && texts(collection).contains(houses[0].village));

        // the latest collected comes first; a long press on it asks, and the answer removes it
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        // Clicking tvBandindSuccess in the confirmation dialog answers yes and removes the house.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBandindSuccess).performClick();
        waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        synchronized (backend.store) {
            // Only houses[0] is left, which confirms that the first row, the one removed, was
            // houses[1].
            assertEquals(java.util.Collections.singleton(houses[0].id), backend.store.collects.get(u.id));
        }
    }
}
