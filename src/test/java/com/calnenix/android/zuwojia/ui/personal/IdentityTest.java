/*
 * Covers the identity pages reached from the Mine tab: real-name verification, the credit check
 * and rating, the certificate screen and the coupon list. login(boolean) seeds the user in the
 * shared backend store and copies the same fields into the locally saved user, and openMine()
 * builds the main screen and returns its Mine fragment. Each test then clicks a Mine row, takes
 * the started screen with next() and checks both the screens and the store. Store fields are read
 * and written under the store's lock because app requests also use them.
 */
package com.calnenix.android.zuwojia.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityAuthenticBinding;
import com.calnenix.android.zuwojia.databinding.ActivityCreditSesameBinding;
import com.calnenix.android.zuwojia.databinding.ActivityCreditSesameMainBinding;
import com.calnenix.android.zuwojia.databinding.GrantWebViewActivityBinding;
import com.calnenix.android.zuwojia.databinding.HouseMainActivityBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.permission.PermissionManager;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.ui.order.CouponListActivity;
import com.calnenix.android.zuwojia.ui.personal.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

public class IdentityTest extends AppTest {

    /**
     * JUnit creates a new instance for each test, so this is the application of the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A tenant at the stand-in, verified (state 2) or not, kept by the app as the current user. */
    private Store.User login(boolean verified) {
        Store.User u = login();
        synchronized (backend.store) {
            // An unverified user keeps a null real name and its state; a verified one gets "李四",
            // state 2 and the id number derived from its id.
            u.realName = verified ? "李四" : null;
            if (verified) {
                u.state = 2;
                u.idNumber = idNumber(u);
            }
        }
        // The same fields are copied into the saved user and stored again, so the screens start
        // with the store's values without waiting for a refresh; contractStatus is set to -1 as
        // well.
        UserEntity user = UserDao.getInstance(app).getCurrentUser();
        user.phone = u.phone;
        user.state = u.state;
        user.real_name = u.realName;
        user.id_number = u.idNumber;
        user.contractStatus = -1;
        UserDao.getInstance(app).saveUser(user);
        return u;
    }

    private static String idNumber(Store.User u) {
        // Builds an 18-character id: "1101051990", the user id padded to seven digits, then "X".
        // Id 42 gives "11010519900000042X", which the screens mask to "110105********042X" by
        // keeping the first six and last four characters.
        return String.format("1101051990%07dX", u.id);
    }

    /** The main screen on its "Mine" tab. */
    private MineFragment openMine() {
        shadowOf(app).grantPermissions(PermissionManager.getRequiredPermissions());
        HouseMainActivity main = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        // The empty loop pops every intent the main screen started during setup, so later next()
        // calls see only what the test causes.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the main screen opens itself
        }
        HouseMainActivityBinding tabs = DataBindingUtil.findBinding(main.findViewById(R.id.viewPager));
        // Clicking the third tab and idling the main looper lets the fragment change run before
        // the attached fragments are searched; AssertionError follows when no MineFragment is
        // attached.
        tabs.thirdTabText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no Mine tab");
    }

    /** Clicks the Mine row that holds the given view. */
    private static void row(MineFragment mine, int id) {
        ((View) mine.getView().findViewById(id).getParent()).performClick();
    }

    private static String text(MineFragment mine, int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    /** Name, ID number, sex and the certificate opt-in verify the user; the done screen masks the ID. */
    @Test
    public void identityIsVerifiedAndShownMasked() throws Exception {
        final Store.User u = login(false);
        MineFragment mine = openMine();
        assertEquals("未认证", text(mine, R.id.tvCertificationStatus));
        row(mine, R.id.tvCertificationStatus);
        final AuthenticActivity form = next(mine.getActivity(), AuthenticActivity.class);
        ActivityAuthenticBinding b = DataBindingUtil.findBinding(form.findViewById(R.id.etName));
        b.etName.setText("王五");
        String id = idNumber(u);
        // The first 17 characters, the id without its trailing X, keep submit disabled; the full
        // 18 enable it.
        b.etIDCard.setText(id.substring(0, 17));
        assertFalse("a 17-character ID number is refused", b.btnSubmit.isEnabled());
        b.etIDCard.setText(id);
        assertTrue(b.btnSubmit.isEnabled());
        // Choosing female is expected to store sex 0.
        b.rbFemale.performClick();
        // With the certificate opt-in checked, the store must hold a certificate for the user
        // after submitting.
        b.cbView.setChecked(true);
        b.btnSubmit.performClick();
        waitUntil(form::isFinishing);
        synchronized (backend.store) {
            assertEquals(2, u.state);
            assertEquals("王五", u.realName);
            assertEquals(id, u.idNumber);
            assertEquals(0, u.sex);
            assertTrue("certificate issued", backend.store.cas.containsKey(u.id));
        }
        // the credit check is offered next; declining it leads back to the main screen, which shows the user verified
        final CreditSesameActivity credit = next(form, CreditSesameActivity.class);
        ActivityCreditSesameBinding c = DataBindingUtil.findBinding(credit.findViewById(R.id.etName));
        // Reached from verification, submitting with the terms unchecked closes the credit screen
        // at once, unlike the screen opened from Mine in creditCheckIsNotAuthorised, which stays
        // and shows a toast.
        c.cbRegistrationTerms.setChecked(false);
        c.btnSubmit.performClick();
        assertTrue(credit.isFinishing());
        // Idling lets the Mine tab refresh its status text to verified.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已认证", text(mine, R.id.tvCertificationStatus));
        row(mine, R.id.tvCertificationStatus);
        AuthenticCompleteActivity done = next(mine.getActivity(), AuthenticCompleteActivity.class);
        String shown = texts(done);
        // The done screen masks the id the same way as idNumber's example and shows the new name.
        assertTrue(shown, shown.contains("110105********" + id.substring(14)) && shown.contains("王五"));
    }

    /** The credit check runs through the credit SDK stand-in, which does not authorise; the screen stays. */
    @Test
    public void creditCheckIsNotAuthorised() throws Exception {
        final Store.User u = login(true);
        MineFragment mine = openMine();
        assertEquals("未授权", text(mine, R.id.tvCreditSesame));
        row(mine, R.id.tvCreditSesame);
        CreditSesameActivity credit = next(mine.getActivity(), CreditSesameActivity.class);
        ActivityCreditSesameBinding b = DataBindingUtil.findBinding(credit.findViewById(R.id.etName));
        // The credit screen comes with the saved name and the masked id filled in.
        assertEquals("李四", b.etName.getText().toString());
        assertEquals("110105********" + u.idNumber.substring(14), b.etCardId.getText().toString());

        b.cbRegistrationTerms.setChecked(false);
        b.btnSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您没有同意服务协议!", ShadowToast.getTextOfLatestToast());
        // With the terms unchecked nothing reaches the store, so zhimaParams stays empty.
        assertTrue(u.zhimaParams.isEmpty());

        b.cbRegistrationTerms.setChecked(true);
        b.btnSubmit.performClick();
        // With the terms checked the request reaches the store, whose answer does not authorise:
        // the screen stays, nothing is started and sesame credit stays 0 both in the store and in
        // the saved user.
        waitUntil(() -> !u.zhimaParams.isEmpty());
        waitUntil(() -> "芝麻信用认证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(credit.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, u.sesameCredit);
        assertEquals(0, UserDao.getInstance(app).getCurrentUser().sesame_credit);

        // The "授权说明" link opens a guide whose pager has three pages.
        findText(credit.getWindow().getDecorView(), "授权说明").performClick();
        CreditSesameGuideActivity guide = next(credit, CreditSesameGuideActivity.class);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.mFixedViewPager);
        assertEquals(3, pages.getAdapter().getCount());
    }

    /** The credit screen shows the rating the stand-in holds; a withdrawn authorisation leads back to the check. */
    @Test
    public void creditRateIsShown() throws Exception {
        Store.User u = login(true);
        synchronized (backend.store) {
            // Sesame credit 1, set in the store and the saved user alike, makes the Mine row open
            // the rating screen instead of the check screen.
            u.sesameCredit = 1;
            u.creditRating = 1;
        }
        UserDao.getInstance(app).getCurrentUser().sesame_credit = 1;
        MineFragment mine = openMine();
        row(mine, R.id.tvCreditSesame);
        final CreditSesameMainActivity main = next(mine.getActivity(), CreditSesameMainActivity.class);
        final ActivityCreditSesameMainBinding b = DataBindingUtil.findBinding(main.findViewById(R.id.tvRating));
        waitUntil(() -> b.llContainer.getVisibility() == View.VISIBLE);
        // Rating 1 is shown as "信用优秀".
        assertEquals("信用优秀", b.tvRating.getText().toString());

        synchronized (backend.store) {
            // Rating 0 makes a fresh rating screen show "授权已被取消", finish and start the check
            // screen.
            u.creditRating = 0;
        }
        final CreditSesameMainActivity again = Robolectric.buildActivity(CreditSesameMainActivity.class).setup().get();
        waitUntil(again::isFinishing);
        assertEquals("授权已被取消", ShadowToast.getTextOfLatestToast());
        next(again, CreditSesameActivity.class);
    }

    /** The certificate screen shows the protocol page, applies and then shows the certificate's details. */
    @Test
    public void certificateIsAppliedForAndShown() throws Exception {
        final Store.User u = login(true);
        MineFragment mine = openMine();
        assertEquals("未授权", text(mine, R.id.tvCA));
        row(mine, R.id.tvCA);
        final GrantWebViewActivity grant = next(mine.getActivity(), GrantWebViewActivity.class);
        final GrantWebViewActivityBinding b = DataBindingUtil.findBinding(grant.findViewById(R.id.tvConfirm));
        // The web view is added to mViewParent after the screen is created, so the test waits for
        // a child before reading its URL.
        waitUntil(() -> b.mViewParent.getChildCount() > 0);
        com.tencent.smtt.sdk.WebView page = (com.tencent.smtt.sdk.WebView) b.mViewParent.getChildAt(0);
        assertTrue(page.getUrl(), page.getUrl().endsWith("/pages/protocol/6"));
        assertEquals(View.VISIBLE, b.llNotGrant.getVisibility());

        // Confirm stays disabled until the opt-in box is checked.
        assertFalse(b.tvConfirm.isEnabled());
        b.cbView.setChecked(true);
        b.tvConfirm.performClick();
        // The serial number text fills in only once the store has answered the application.
        waitUntil(() -> b.tvSerialNo.getText().length() > 0);
        Store.Ca ca = backend.store.cas.get(u.id);
        assertEquals(ca.serialNo, b.tvSerialNo.getText().toString());
        assertEquals(u.idNumber, b.tvId.getText().toString());
        // The details are expected in this order: end date, start date, id number, serial number.
        assertTrue(texts(grant).contains("到期日期： | " + ca.to + " | 生效日期： | " + ca.from + " | 身份证号： | " + u.idNumber + " | 证书编号： | " + ca.serialNo));
        assertEquals(View.VISIBLE, b.llGrant.getVisibility());
        assertEquals(View.GONE, b.llNotGrant.getVisibility());
        // The Mine tab's certificate status changes to authorised without the tab being opened
        // again.
        assertEquals("已授权", text(mine, R.id.tvCA));
    }

    /** Back on the certificate screen before its protocol page has come closes the screen. */
    @Test
    public void certificateScreenClosesOnEarlyBack() throws Exception {
        login(true);
        GrantWebViewActivity grant;
        synchronized (backend.store) {
            // The screen is built and sent back down and up while this thread holds the store's
            // lock, so any work that needs that lock to answer the page request must wait until
            // after the back press.
            grant = Robolectric.buildActivity(GrantWebViewActivity.class).setup().get();
            grant.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            grant.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(grant.isFinishing());
    }

    /** My coupons come page by page; expired ones are marked. */
    @Test
    public void couponsArePagedAndExpiredMarked() throws Exception {
        Store.User u = login(true);
        // Coupon end times are in seconds, hence the division of the millisecond clock.
        long now = System.currentTimeMillis() / 1000;
        synchronized (backend.store) {
            // Twelve coupons: number 0 ended a day ago (now minus 86400 seconds), the rest end 30
            // days ahead, with discounts from 10 to 21.
            for (int i = 0; i < 12; i++) {
                Store.Coupon c = new Store.Coupon();
                c.id = backend.store.nextId();
                c.userId = u.id;
                c.name = i == 0 ? "过期券" : "租金券" + i;
                c.discount = 10 + i;
                c.endTime = i == 0 ? now - 86400 : now + 86400 * 30;
                backend.store.coupons.put(c.id, c);
            }
        }
        MineFragment mine = openMine();
        ((View) findText(mine.getView(), "优惠券").getParent()).performClick();
        CouponListActivity coupons = next(mine.getActivity(), CouponListActivity.class);
        final ListView list = (ListView) coupons.findViewById(R.id.listView);
        final int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        // The first page brings 10 rows; the tall layout that follows brings the list's end into
        // view, after which the remaining 2 arrive for 12 in all.
        waitUntil(() -> list.getCount() - extra == 10);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        waitUntil(() -> list.getCount() - extra == 12);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        String shown = texts(coupons);
        assertTrue(shown, shown.contains("过期券") && shown.contains("租金券11") && shown.contains("没有更多了"));
        // The expired coupon is the last row, at header count plus 11, and carries a status image,
        // while the first row has none.
        View last = list.getChildAt(list.getHeaderViewsCount() + 11);
        assertTrue(texts(coupons), ((TextView) last.findViewById(R.id.tvName)).getText().toString().equals("过期券"));
        assertTrue(((android.widget.ImageView) last.findViewById(R.id.ivStatus)).getDrawable() != null);
        View first = list.getChildAt(list.getHeaderViewsCount());
        assertNull(((android.widget.ImageView) first.findViewById(R.id.ivStatus)).getDrawable());
    }

    private static View findText(View root, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the label,
        // ignoring case; the first match is returned and the test fails when there is none.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no " + label, !found.isEmpty());
        return found.get(0);
    }
}
