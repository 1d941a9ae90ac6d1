/*
 * Robolectric tests of the signed-room tab and the lease signing flows, together with the shared
 * helpers BillsTest imports. The helpers set up a verified tenant both in backend.store and in the
 * app's saved user, create contracts on a vacant room, open HouseMainActivity with permissions
 * granted, and find or click views by their text. Tests drive each screen. A flow that spans
 * several screens is completed by building each started activity from its Intent and passing its
 * result back with receiveResult. The tests then check contract state and bill creation in the
 * store. started pops intents, so openSignedRoom drains the ones the main screen starts by itself,
 * and later pops see only intents caused by the test.
 */
package com.calnenix.android.zuwojia.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivitySignedContractBinding;
import com.calnenix.android.zuwojia.databinding.PayRentInfoBinding;
import com.calnenix.android.zuwojia.databinding.SigningHouseListBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.permission.PermissionManager;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.ui.personal.GrantWebViewActivity;
import com.calnenix.android.zuwojia.ui.personal.WebViewActivity;
import com.calnenix.android.zuwojia.ui.signed.PayRentInfoActivity;
import com.calnenix.android.zuwojia.ui.signed.ServiceProvisionActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedContractActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedResultActivity;
import com.calnenix.android.zuwojia.view.CustomWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Seed;
import backend.Store;

public class ContractsTest extends AppTest {

    /** A verified tenant in the stand-in, logged in as the app keeps it; with a CA certificate if ca. */
    static Store.User tenant(boolean ca, int contractStatus) {
        // login, from AppTest or its supertypes, gives the store user that the app is logged in
        // as.
        Store.User u = login();
        synchronized (backend.store) {
            // State 2 is the verified state this helper promises; unverifiedTenantCannotSign later
            // sets the store's copy back to 0.
            u.state = 2;
            u.idNumber = "440305199001011234";
            // ca decides whether the user gets a certificate id;
            // signLeaseThroughCertificateAndESignPage passes false so signing has to go through
            // the grant page first.
            u.customerId = ca ? "CA" + u.id : "";
        }
        // The app's saved current user is given the same state, phone and customer id, plus
        // contractStatus, which is set only on this local copy and not in the store.
        UserEntity user = UserDao.getInstance(RuntimeEnvironment.getApplication()).getCurrentUser();
        user.state = 2;
        user.phone = u.phone;
        user.customer_id = u.customerId;
        user.contractStatus = contractStatus;
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        return u;
    }

    /** A contract of the tenant for a vacant room (state 0 pending, 1 in force, 4 invalid). */
    static Store.Contract contract(Store.User u, int state, int inputType, Store.Room room) {
        Store st = backend.store;
        synchronized (st) {
            // Takes the first room with signingStatus 0 in the map's iteration order; the room ==
            // null check keeps that first match.
            if (room == null) {
                for (Store.Room r : st.rooms.values()) {
                    if (r.signingStatus == 0 && room == null) room = r;
                }
            }
            Store.Contract c = new Store.Contract();
            c.id = st.nextId();
            c.houseId = room.houseId;
            c.roomId = room.id;
            c.tenantId = u.id;
            c.rent = 2000;
            c.deposit = 2000;
            c.state = state;
            c.inputType = inputType;
            c.useFadada = 1;
            // The lease started 40 days ago and lasts 365 days, so end − now is 325 days at
            // creation; the signed-room test expects "剩余 326 天" on screen.
            c.start = Store.now() - 40 * Store.DAY;
            c.end = c.start + 365 * Store.DAY;
            // Only an in-force contract marks its room signed, so later calls skip that room,
            // while an invalid (4) or pending (0) contract leaves it free.
            if (state == 1) room.signingStatus = 1;
            st.contracts.put(c.id, c);
            return c;
        }
    }

    /** Opens the main screen, which shows tab 2 (the signed room) for a tenant with a contract. */
    static SigningHouseListBinding openSignedRoom() throws Exception {
        // Granting the required permissions up front keeps the main screen from stopping to ask
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionManager.getRequiredPermissions());
        HouseMainActivity main = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        final SigningHouseListBinding room = DataBindingUtil.findBinding(main.findViewById(R.id.lifeGridView));
        // The life-services grid filling up shows that tab 2 has loaded.
        waitUntil(() -> room.lifeGridView.getAdapter().getCount() > 0);
        // Pops every Intent the main screen started by itself, so each later started call returns
        // only what the test's own click produced.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the main screen opens itself
        }
        return room;
    }

    /**
     * getNextStartedActivity removes the Intent it returns, unlike peekNextStartedActivity, which
     * the tests use only while waiting.
     */
    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Clicks the visible view that shows this text. */
    static void click(Activity activity, String text) {
        // Fails with the text as the message when no visible view showing it could be clicked.
        assertTrue(text, click(activity.getWindow().getDecorView(), text));
    }

    /**
     * Depth-first search that skips any view not VISIBLE together with its whole subtree, matches
     * a TextView (buttons included) on exact text, and returns performClick's result for the first
     * match.
     */
    private static boolean click(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (click(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Clicks the confirm button of the most recently shown dialog.
     */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvConfirm).performClick();
    }

    /** Tab 2 shows the signed room, the days left and the life services; the phone button dials the landlord. */
    @Test
    public void signedRoomShowsProgressAndDialsLandlord() throws Exception {
        Store.User u = tenant(true, 1);
        Store.Contract c = contract(u, 1, 0, null);
        SigningHouseListBinding room = openSignedRoom();
        Activity main = (Activity) room.getRoot().getContext();
        Store.House h = backend.store.houses.get(c.houseId);
        String shown = texts(main);
        // The header shows the village, then the room number followed by "号".
        assertTrue(shown, shown.contains(h.village + " " + backend.store.rooms.get(c.roomId).number + "号"));
        // Checks the tab's button labels, the days-left text and the four action buttons, in order
        // as texts joins them.
        assertTrue(shown, shown.contains("门锁 | 联系房东 | 合同剩余 326 天 | ") && shown.contains("交租 | 账单 | 订单 | 合同 | "));
        assertTrue(room.progressLayout.isShown() && room.endText.getText().toString().matches("\\d{4}/\\d\\d/\\d\\d"));
        // Three life-service tiles.
        assertEquals(3, room.lifeGridView.getAdapter().getCount());

        // With CALL_PHONE granted, the contact button shows the landlord's phone in a confirm
        // dialog, and confirming starts ACTION_DIAL with a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        room.contactButton.performClick();
        assertEquals(backend.store.users.get(h.landlordId).phone,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        confirmDialog();
        Intent dial = started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number must be the seeded landlord phone, the same one the dialog showed.
        assertEquals("tel:" + Seed.LANDLORD_PHONE, dial.getDataString());
    }

    /** A tenant without a lease sees the room page without lease dates, and its buttons can't be used yet. */
    @Test
    public void noLeaseShowsNoProgress() throws Exception {
        // contractStatus 0 on the saved user, and no contract is created.
        tenant(true, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionManager.getRequiredPermissions());
        HouseMainActivity main = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        // Switches to the signed-room tab by its label, because openSignedRoom is written for a
        // tenant with a contract.
        click(main, "我已签约的房子");
        final SigningHouseListBinding room = DataBindingUtil.findBinding(main.findViewById(R.id.lifeGridView));
        // Any end text means the answer has arrived, so the hidden progress and status views
        // really reflect the no-lease state.
        waitUntil(() -> room.endText.getText().length() > 0); // the stand-in's answer has come
        assertTrue(!room.progressLayout.isShown() && !room.signingStatusText.isShown());
        room.payButton.performClick();
        // Idling the main looper runs the posted work so the toast exists before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("你还没有签约房间，暂时不能使用", ShadowToast.getTextOfLatestToast());
    }

    /** The pending contract, its terms, the CA check, the e-sign page; the stand-in's contract becomes active. */
    @Test
    public void signLeaseThroughCertificateAndESignPage() throws Exception {
        // No certificate id, so signing must go through the grant page first.
        Store.User u = tenant(false, 0);
        final Store.Contract c = contract(u, 0, 0, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignedContractActivity.class)
                .putExtra("EXTRA_CONTRACT_ID", String.valueOf(c.id));
        final SignedContractActivity sign = Robolectric.buildActivity(SignedContractActivity.class, intent).setup().get();
        final ActivitySignedContractBinding b = DataBindingUtil.findBinding(sign.findViewById(R.id.tvVillage));
        final TextView button = b.tvSignedContract;
        // The sign button turns enabled once the contract has loaded.
        waitUntil(() -> button.isEnabled());
        String shown = texts(sign);
        assertTrue(shown, shown.contains("确定签约") && shown.contains("合同未生效") && shown.contains("李租客"));
        // the terms box ticked, as its text says; not signed yet, so no signing date
        assertTrue(b.cbAgreeProvision.isShown() && b.cbAgreeProvision.isChecked() && !b.tvContractDate.isShown());

        // the terms link
        TextView agree = b.tvAgreeProvision;
        // The terms link is a ClickableSpan in the label, invoked directly as a tap on it would
        // be.
        Spanned text = (Spanned) agree.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agree);
        // The link opens its screen asynchronously, so the test peeks until it appears and then
        // pops it with started.
        waitUntil(() -> shadowOf(sign).peekNextStartedActivity() != null);
        Intent terms = started(sign);
        assertEquals(ServiceProvisionActivity.class.getName(), terms.getComponent().getClassName());
        // The agreement page is fetched from the URL extra and must contain the agreement title.
        assertTrue(read(terms.getStringExtra("PROTOCOL_URL")).contains("租赁服务协议"));

        // no certificate yet: the grant page applies for one and hands back
        button.performClick();
        // Confirming the certificate prompt starts the grant page, built here from that Intent.
        confirmDialog();
        Intent grantIntent = started(sign);
        final GrantWebViewActivity grant = Robolectric.buildActivity(GrantWebViewActivity.class, grantIntent).setup().get();
        ((android.widget.CheckBox) grant.findViewById(R.id.cbView)).setChecked(true);
        // Confirm works only with the consent box ticked; the page then finishes, and its result
        // is handed back to the signing screen.
        grant.findViewById(R.id.tvConfirm).performClick();
        waitUntil(grant::isFinishing);
        shadowOf(sign).receiveResult(grantIntent, shadowOf(grant).getResultCode(), shadowOf(grant).getResultIntent());

        // After the grant result, the signing screen opens the e-sign web page.
        waitUntil(() -> shadowOf(sign).peekNextStartedActivity() != null);
        final WebViewActivity web = next(sign, WebViewActivity.class);
        CustomWebView page = findWebView(web.getWindow().getDecorView());
        String html = read(page.getUrl());
        // Takes the href of the element with id sign from the page HTML.
        Matcher link = Pattern.compile("id=\"sign\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        // The href is HTML-escaped, so &amp; becomes &; passing it to shouldOverrideUrlLoading
        // acts like following the link in the page.
        page.getWebViewClient().shouldOverrideUrlLoading(page, link.group(1).replace("&amp;", "&"));
        waitUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        SignedResultActivity result = next(web, SignedResultActivity.class);
        assertTrue(texts(result).contains("签约成功"));
        // The contract in the store is now in force, and bills exist for it.
        assertEquals(1, c.state);
        assertTrue(!backend.store.billsOf(c.id).isEmpty());
    }

    /**
     * Depth-first search that returns the first CustomWebView under view, or null when there is
     * none.
     */
    static CustomWebView findWebView(android.view.View view) {
        if (view instanceof CustomWebView) return (CustomWebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                CustomWebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    static String read(String url) throws Exception {
        // toASCIIString percent-encodes non-ASCII characters in the URL before it is opened; the
        // try block closes the stream.
        try (InputStream in = new URL(new java.net.URI(url).toASCIIString()).openStream()) {
            // The \A delimiter makes the whole stream one token; an empty body would make next()
            // throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Cancelling a pending signing invalidates the contract at the stand-in and closes the screen. */
    @Test
    public void cancelPendingSigning() throws Exception {
        Store.User u = tenant(true, 0);
        Store.Contract c = contract(u, 0, 0, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignedContractActivity.class)
                .putExtra("EXTRA_CONTRACT_ID", String.valueOf(c.id));
        final SignedContractActivity sign = Robolectric.buildActivity(SignedContractActivity.class, intent).setup().get();
        final ActivitySignedContractBinding b = DataBindingUtil.findBinding(sign.findViewById(R.id.tvVillage));
        waitUntil(() -> b.tvSignedContract.isEnabled());
        // Cancelling, then confirming, sets the contract to state 4 and closes the screen.
        click(sign, "取消签约");
        confirmDialog();
        waitUntil(sign::isFinishing);
        assertEquals(4, c.state);
    }

    /** With more than one contract for the room, tab 2 lists them; a row opens its contract. */
    @Test
    public void contractsOfMyRoom() throws Exception {
        Store.User u = tenant(true, 1);
        // The old invalid contract leaves the room unsigned, so the current one is put on that
        // same room by passing it in explicitly.
        Store.Contract old = contract(u, 4, 0, null);
        Store.Contract now = contract(u, 1, 0, backend.store.rooms.get(old.roomId));
        SigningHouseListBinding room = openSignedRoom();
        room.contractButton.performClick();
        HouseContractListActivity list = next((Activity) room.getRoot().getContext(), HouseContractListActivity.class);
        final ListView rows = (ListView) list.findViewById(R.id.listView);
        // Same wait and layout as BillsTest.rows: at least two data rows, then layout so the rows
        // exist as child views.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() >= 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        String shown = texts(list);
        assertTrue(shown, shown.contains("已签约") && shown.contains("失效"));
        // The first row is the in-force contract, whose id is sent as the extra.
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        assertEquals(String.valueOf(now.id), started(list).getStringExtra("EXTRA_CONTRACT_ID"));
    }

    /** A lease entered for the tenant is listed for the room; its rent terms are confirmed and it comes into force. */
    @Test
    public void confirmRentInfoOfEnteredLease() throws Exception {
        Store.User u = tenant(true, 0);
        // inputType 1 gives the entered lease that the list screen for the room shows.
        Store.Contract c = contract(u, 0, 1, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayRentListActivity.class)
                .putExtra("EXTRA_ROOM_ID", String.valueOf(c.roomId)).putExtra("CONTRACT_ID", String.valueOf(c.id));
        PayRentListActivity list = Robolectric.buildActivity(PayRentListActivity.class, intent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.listView);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() >= 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        final PayRentInfoActivity info = next(list, PayRentInfoActivity.class);
        final PayRentInfoBinding b = DataBindingUtil.findBinding(info.findViewById(R.id.tvVillage));
        final TextView action = b.actionText;
        waitUntil(() -> texts(info).contains("合同未生效"));
        String shown = texts(info);
        // The rent 2000 shows per month, and the confirm action is visible.
        assertTrue(shown, shown.contains("¥2000/月") && action.isShown() && "确认交租".equals(action.getText().toString()));
        assertTrue(b.leaseCycleText.getHeight() > 0); // the last row is laid out, below the line
        action.performClick();
        waitUntil(info::isFinishing);
        // Confirming brings the contract into force and creates its bills.
        assertEquals(1, c.state);
        assertTrue(!backend.store.billsOf(c.id).isEmpty());
    }

    /** A tenant without identity verification is told so and nothing is signed. */
    @Test
    public void unverifiedTenantCannotSign() throws Exception {
        Store.User u = tenant(true, 0);
        // Only the store's user loses verification; the app's saved user still holds state 2.
        u.state = 0;
        Store.Contract c = contract(u, 0, 0, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignedContractActivity.class)
                .putExtra("EXTRA_CONTRACT_ID", String.valueOf(c.id));
        SignedContractActivity sign = Robolectric.buildActivity(SignedContractActivity.class, intent).setup().get();
        final ActivitySignedContractBinding b = DataBindingUtil.findBinding(sign.findViewById(R.id.tvVillage));
        waitUntil(() -> b.tvSignedContract.isEnabled());
        b.tvSignedContract.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        // No screen starts and the contract stays pending.
        assertEquals(null, started(sign));
        assertEquals(0, c.state);
    }

    /** Terms unticked, the contract can't be signed, also once the screen is turned (recreated). */
    @Test
    public void untickedTermsKeepSigningOff() throws Exception {
        Store.User u = tenant(true, 0);
        Store.Contract c = contract(u, 0, 0, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignedContractActivity.class)
                .putExtra("EXTRA_CONTRACT_ID", String.valueOf(c.id));
        // The controller is kept so the same screen can be recreated as a configuration change
        // would.
        ActivityController<SignedContractActivity> screen = Robolectric.buildActivity(SignedContractActivity.class, intent).setup();
        waitUntil(() -> texts(screen.get()).contains("合同未生效"));
        ActivitySignedContractBinding b = DataBindingUtil.findBinding(screen.get().findViewById(R.id.tvVillage));
        // The terms box starts ticked, so it is unticked before recreating.
        b.cbAgreeProvision.setChecked(false);
        screen.recreate();
        final SignedContractActivity turned = screen.get();
        waitUntil(() -> texts(turned).contains("合同未生效"));
        // Recreation builds a new activity, so the binding is looked up again on it.
        b = DataBindingUtil.findBinding(turned.findViewById(R.id.tvVillage));
        assertTrue(!b.cbAgreeProvision.isChecked() && !b.tvSignedContract.isEnabled());
    }

    /** A contract in its last 30 days shows the expiry notice on tab 2 until "don't show again" is ticked. */
    @Test
    public void expiringContractNoticeUntilDismissedForGood() throws Exception {
        Store.User u = tenant(true, 1);
        Store.Contract c = contract(u, 1, 0, null);
        // Ending in 10 days puts the contract inside its last 30 days.
        c.end = Store.now() + 10 * Store.DAY;
        openSignedRoom();
        // openSignedRoom alone is enough for the expiry notice to show as the latest dialog.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.tvTime)).getText().toString().endsWith("到期，到期后房间合同会失效!"));
        ((android.widget.CheckBox) notice.findViewById(R.id.cbHint)).setChecked(true);
        // Confirming with "don't show again" ticked; the count taken next is the baseline.
        notice.findViewById(R.id.tvConfirm).performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        openSignedRoom();
        // Reopening the tab shows no new dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
