/*
 * Robolectric tests of the landlord's side: listing and searching contracts, creating and renewing
 * a lease, and answering or reporting viewing requests. Each test seeds a lease through
 * LandlordRoomsTest.lease() and adjusts backend store records under the store lock. It then drives
 * the screens and checks both what they show and what the store holds afterwards. Screens started
 * for a result are often built by hand from the started intent, and their result is delivered back
 * with receiveResult. Two helpers are shared: rows waits for data rows, and pickDate fills a date
 * dialog.
 */
package com.calnenix.android.zuwojia.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.bill.HouseContractManageActivity;
import com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.calnenix.android.zuwojia.databinding.ServiceProvisionBinding;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.personal.MyRentAccountActivity;
import com.calnenix.android.zuwojia.ui.personal.UnionpayAddActivity;
import com.calnenix.android.zuwojia.util.PrefsManager;
import com.calnenix.android.zuwojia.ui.signed.RentPromiseActivity;
import com.calnenix.android.zuwojia.ui.signed.RenewContractActivity;
import com.calnenix.android.zuwojia.ui.signed.ServiceProvisionActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedContractActivity;
import com.calnenix.android.zuwojia.ui.signed.TenantInformationActivity;

import com.calnenix.android.zuwojia.ui.CallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/** The landlord's leases and viewing requests. */
public class LandlordLeaseTest extends AppTest {

    /** Waits until the list holds at least that many rows, then lays them out. */
    static ListView rows(Activity a, final int count) throws Exception {
        // The count subtracts headers and footers, so count means data rows. The wait also covers
        // an adapter that has not been set yet.
        final ListView list = (ListView) a.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= count);
        // Laying out at 4000 px tall creates child views for the rows that texts and getChildAt
        // read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Depth-first search that returns the first EditText whatever its visibility, or null when
     * there is none.
     */
    static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** The landlord's contracts are listed; a search by the tenant's name finds only the landlord's own. */
    @Test
    public void listsAndSearchesContracts() throws Exception {
        // A first lease is created and not kept, so the list and the search face more than the one
        // contract checked below.
        LandlordRoomsTest.lease();
        LandlordRoomsTest.Lease l = LandlordRoomsTest.lease();
        HouseContractManageActivity a = Robolectric.buildActivity(HouseContractManageActivity.class).setup().get();
        rows(a, 1);
        assertTrue(texts(a).contains(l.house.village));
        // onClickRightButton2 is called with a null view to open the search screen.
        a.onClickRightButton2(null);
        HouseContractSearchActivity s = next(a, HouseContractSearchActivity.class);
        // Only text is typed into the first EditText; no submit is pressed before the rows are
        // awaited.
        firstEdit(s.getWindow().getDecorView()).setText("李四");
        ListView list = rows(s, 1);
        // Exactly one data row must match 李四.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        String shown = texts(s);
        assertTrue(shown, shown.contains(l.house.village) && shown.contains("李四"));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Picks a date in the date dialog that the view opens. */
    static void pickDate(View opener, Calendar day) {
        opener.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the main-looper tasks queued by the confirm, so the opener's text is updated
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lease screen's parts (tenant by SMS, rent terms, service terms) make a contract pending for the tenant. */
    @Test
    public void createsLease() throws Exception {
        final LandlordRoomsTest.Lease l = LandlordRoomsTest.lease();
        final Store.User tenant;
        synchronized (backend.store) {
            // The lease's contract is removed and the room's signingStatus reset to 0 so the room
            // can be signed again. Rent 1800 is what the new contract must carry as both rent and
            // deposit.
            backend.store.contracts.remove(l.contract.id);
            l.room.signingStatus = 0;
            l.room.rent = 1800;
            tenant = l.tenant;
            tenant.state = 2;
        }
        // logged in, and the user refreshed from the stand-in as the splash screen does
        PrefsManager.getInstance().putString("LAST_LOGIN_PASSWORD", "x");
        final UserDao dao = UserDao.getInstance(RuntimeEnvironment.getApplication());
        dao.refreshUserDefault();
        // The refresh counts as returned once the current user has a non-null account.
        waitUntil(() -> dao.getCurrentUser().account != null);
        final SignedActivity a = Robolectric.buildActivity(SignedActivity.class, new Intent()
                .putExtra("EXTRA_HOUSE_ID", String.valueOf(l.house.id))).setup().get();
        waitUntil(() -> texts(a).contains(l.house.village));
        assertFalse(a.findViewById(R.id.roomNumberInput).isShown()); // no room picked yet

        click(a, R.id.tenantButton);
        final TenantInformationActivity t = next(a, TenantInformationActivity.class);
        ((EditText) t.findViewById(R.id.etPhone)).setText(tenant.phone);
        click(t, R.id.tvSms);
        // The SMS dialog is shown asynchronously; wait until it exists and holds tvGetIt.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvGetIt) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGetIt).performClick();
        String code;
        synchronized (backend.store) {
            // The SMS code is read from the store, keyed by the phone plus "|sign".
            code = backend.store.sms.get(tenant.phone + "|sign").code;
        }
        ((EditText) t.findViewById(R.id.etSmsCode)).setText(code);
        click(t, R.id.btnSubmit);
        // The looper is advanced one second per poll, so timed tasks on the screen can run until
        // the tenant info block is VISIBLE.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return t.findViewById(R.id.llTenantInfo).getVisibility() == View.VISIBLE;
        });
        // A second submit, with the tenant info shown, must finish the screen.
        click(t, R.id.btnSubmit);
        assertTrue(t.isFinishing());

        click(a, R.id.promiseButton);
        RentPromiseActivity p = next(a, RentPromiseActivity.class);
        ((EditText) p.findViewById(R.id.etPayday)).setText("5");
        click(p, R.id.paydayButton);
        shadowOf(Looper.getMainLooper()).idle();
        // The payday is confirmed in the wheel dialog fragment tagged "WheelDialog", after idling
        // lets that fragment attach.
        p.getSupportFragmentManager().findFragmentByTag("WheelDialog").getView().findViewById(R.id.tvWheelConfirm).performClick();
        // The lease starts today, and the end date is one year later.
        Calendar day = Calendar.getInstance();
        pickDate(p.findViewById(R.id.startDateText), day);
        day.add(Calendar.YEAR, 1);
        pickDate(p.findViewById(R.id.endDateText), day);
        click(p, R.id.btnSubmit);
        assertTrue(p.isFinishing());

        click(a, R.id.protocolButton);
        // The terms screen's intent may not be started at once, so wait for it before taking it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent terms = shadowOf(a).getNextStartedActivity();
        ServiceProvisionActivity sp = Robolectric.buildActivity(ServiceProvisionActivity.class, terms).setup().get();
        ((ServiceProvisionBinding) DataBindingUtil.findBinding(sp.findViewById(R.id.wvProvision))).tvConfirm.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // The terms screen's result code is handed back to the lease screen by hand, then the
        // looper is idled so the lease screen handles it.
        shadowOf(a).receiveResult(terms, shadowOf(sp).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        // the account section: no payout account yet, so a bank card is bound from it
        click(a, R.id.accountButton);
        MyRentAccountActivity account = next(a, MyRentAccountActivity.class);
        click(account, R.id.bindCardButton);
        Intent add = shadowOf(account).getNextStartedActivity();
        final UnionpayAddActivity card = Robolectric.buildActivity(UnionpayAddActivity.class, add).setup().get();
        assertTrue("an empty card form can't go on", !card.findViewById(R.id.nextButton).isEnabled());
        ((EditText) card.findViewById(R.id.nameInput)).setText("王五");
        ((EditText) card.findViewById(R.id.idNumberInput)).setText("440305198001011234");
        ((EditText) card.findViewById(R.id.phoneInput)).setText("13900001234");
        View number = card.findViewById(R.id.cardNumberInput);
        ((EditText) number).setText("6222020000001234");
        // The bank lookup is triggered by the card field losing focus, so the listener is called
        // directly with hasFocus false.
        number.getOnFocusChangeListener().onFocusChange(number, false);
        waitUntil(() -> card.findViewById(R.id.nextButton).isEnabled());
        // a card of no known bank fails the lookup and turns Next off again
        ((EditText) number).setText("6229990000001234");
        number.getOnFocusChangeListener().onFocusChange(number, false);
        waitUntil(() -> !card.findViewById(R.id.nextButton).isEnabled());
        ((EditText) number).setText("6222020000001234");
        number.getOnFocusChangeListener().onFocusChange(number, false);
        waitUntil(() -> card.findViewById(R.id.nextButton).isEnabled());
        click(card, R.id.nextButton);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return card.isFinishing();
        });
        // The card screen's result code and intent are delivered to the account screen.
        shadowOf(account).receiveResult(add, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        // The bound card is shown masked, leaving only its last four digits.
        assertTrue(texts(account), texts(account).contains("●●●● ●●●● ●●●● 1234"));
        click(account, R.id.confirmButton);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the account must show the card's last four digits on the lease screen.
        assertTrue(texts(a), texts(a).contains("1234 | 银行卡"));
        synchronized (backend.store) {
            // The landlord's account in the store now holds the full card number.
            assertEquals("6222020000001234", l.landlord.account);
        }

        // Submit is enabled only once every section has been filled in.
        assertTrue(texts(a), a.findViewById(R.id.submitButton).isEnabled());
        click(a, R.id.submitButton);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        SignedContractActivity c = next(a, SignedContractActivity.class);
        Store.Contract made;
        synchronized (backend.store) {
            // pendingContract looks up the tenant's pending contract. The new one must match the
            // intent's id and the room, with rent and deposit both 1800.
            made = backend.store.pendingContract(tenant.id);
        }
        assertEquals(String.valueOf(made.id), c.getIntent().getStringExtra("EXTRA_CONTRACT_ID"));
        assertEquals(l.room.id, made.roomId);
        assertEquals(1800, made.rent, 0.001);
        assertEquals(1800, made.deposit, 0.001);
    }

    /** Rent terms confirmed, the lease screen turned (recreated) keeps them. */
    @Test
    public void leaseScreenKeepsRentTermsWhenTurned() throws Exception {
        final LandlordRoomsTest.Lease l = LandlordRoomsTest.lease();
        ActivityController<SignedActivity> screen = Robolectric.buildActivity(SignedActivity.class,
                new Intent().putExtra("EXTRA_HOUSE_ID", String.valueOf(l.house.id))).setup();
        waitUntil(() -> texts(screen.get()).contains(l.house.village));
        // The rent terms are not entered on the promise screen; they arrive by a local broadcast
        // carrying a HashMap under EXTRA_PROMISE_INFO.
        HashMap<String, Object> terms = new HashMap<>();
        terms.put("KEY_RENT", "1900");
        LocalBroadcastManager.getInstance(screen.get()).sendBroadcast(
                new Intent("ACTION_PROMISE_INFO").putExtra("EXTRA_PROMISE_INFO", terms));
        // Idling lets the broadcast reach the screen before it is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        final SignedActivity turned = screen.get();
        waitUntil(() -> texts(turned).contains(l.house.village));
        // The recreated screen must still show the rent of 1900 taken from the broadcast.
        assertTrue(texts(turned), texts(turned).contains("签订租金：¥1900/月"));
    }

    /** The renewal starts the day after the lease ends, keeps its terms and waits for the tenant's confirmation. */
    @Test
    public void renewsLease() throws Exception {
        final LandlordRoomsTest.Lease l = LandlordRoomsTest.lease();
        synchronized (backend.store) {
            // A rider is set so that its text appearing signals that the contract has loaded.
            l.contract.rider = "不养宠物";
        }
        final RenewContractActivity a = Robolectric.buildActivity(RenewContractActivity.class, new Intent()
                .putExtra("EXTRA_CONTRACT_ID", String.valueOf(l.contract.id))).setup().get();
        waitUntil(() -> texts(a).contains("不养宠物"));
        SimpleDateFormat shown = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Store times are in seconds. One Store.DAY after the old end, times 1000 for
        // milliseconds, gives the start date shown as yyyy/MM/dd.
        String start = shown.format((l.contract.end + Store.DAY) * 1000);
        assertTrue(texts(a), texts(a).contains("开始日期 | " + start + " | 结束日期 | "));
        assertFalse(a.findViewById(R.id.nextButton).isEnabled()); // no end date picked yet
        Calendar day = Calendar.getInstance();
        // The end date is picked one year after the old end, so the renewal spans more than 300
        // days.
        day.setTimeInMillis(l.contract.end * 1000);
        day.add(Calendar.YEAR, 1);
        pickDate(a.findViewById(R.id.endDateText), day);
        // The month is shown without zero padding, adding 1 to Calendar's 0-based month. The day
        // is not checked.
        assertTrue(texts(a), texts(a).contains("结束日期 | " + day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1) + "/"));
        click(a, R.id.nextButton);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        SignedContractActivity c = next(a, SignedContractActivity.class);
        Store.Contract made;
        synchronized (backend.store) {
            made = backend.store.pendingContract(l.tenant.id);
        }
        assertEquals(String.valueOf(made.id), c.getIntent().getStringExtra("EXTRA_CONTRACT_ID"));
        // originContractId links the renewal to the contract it renews.
        assertEquals(l.contract.id, made.originContractId);
        assertEquals(l.contract.end + Store.DAY, made.start);
        assertTrue(made.end > made.start + 300 * Store.DAY);
        // The rider must carry over to the new contract unchanged.
        assertEquals("不养宠物", made.rider);
    }

    /** The house's viewing requests are listed; accepting one answers it at the stand-in; the call button opens the call screen. */
    @Test
    public void answersViewingRequest() throws Exception {
        LandlordRoomsTest.Lease l = LandlordRoomsTest.lease();
        final Store.Meet m = new Store.Meet();
        synchronized (backend.store) {
            // Only the house and tenant are set; the status keeps its default, which the list
            // shows as 待回应.
            m.id = backend.store.nextId();
            m.houseId = l.house.id;
            m.tenantId = l.tenant.id;
            backend.store.meets.put(m.id, m);
        }
        MeetManagerActivity a = Robolectric.buildActivity(MeetManagerActivity.class,
                new Intent().putExtra("EXTRA_HOUSE_ID", l.house.id)).setup().get();
        ListView list = rows(a, 1);
        // The first data row sits directly after the header views.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertTrue(texts(a), texts(a).contains(l.tenant.phone) && texts(a).contains("待回应"));
        row.findViewById(R.id.acceptButton).performClick();
        // Accepting counts as answered once the store's meet status becomes 2. It is polled under
        // the store lock.
        waitUntil(() -> {
            synchronized (backend.store) {
                return m.status == 2;
            }
        });
        row.findViewById(R.id.callButton).performClick();
        CallActivity call = next(a, CallActivity.class);
        // The call screen must show the tenant's phone.
        assertTrue(texts(call).contains(l.tenant.phone));
    }

    /** Reporting a requester from the meet manager records the tip-off for that user and marks the row, also when reopened. */
    @Test
    public void reportsFromMeetManager() throws Exception {
        LandlordRoomsTest.Lease l = LandlordRoomsTest.lease();
        final Store.Meet m = new Store.Meet();
        synchronized (backend.store) {
            m.id = backend.store.nextId();
            m.houseId = l.house.id;
            m.tenantId = l.tenant.id;
            // The request is stored with status 2.
            m.status = 2;
            backend.store.meets.put(m.id, m);
        }
        MeetManagerActivity a = Robolectric.buildActivity(MeetManagerActivity.class,
                new Intent().putExtra("EXTRA_HOUSE_ID", l.house.id)).setup().get();
        ListView list = rows(a, 1);
        int pos = list.getHeaderViewsCount();
        // The long-click listener is called directly with the row's view, its position and the
        // meet id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, m.id);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The started intent is kept so the report result can later be delivered against it.
        Intent sent = shadowOf(a).peekNextStartedActivity();
        final com.calnenix.android.zuwojia.ui.meet.ReportActivity r = next(a, com.calnenix.android.zuwojia.ui.meet.ReportActivity.class);
        assertTrue(!r.findViewById(R.id.btnSubmit).isEnabled()); // until a reason is chosen
        ((android.widget.CheckBox) r.findViewById(R.id.cbReason1)).setChecked(true);
        ((android.widget.CheckBox) r.findViewById(R.id.cbReasonOther)).setChecked(true);
        ((EditText) r.findViewById(R.id.etDescription)).setText("多次爽约");
        click(r, R.id.btnSubmit);
        waitUntil(() -> r.isFinishing());
        synchronized (backend.store) {
            // The last recorded tip-off must target the tenant. Checking reason 1 and the other
            // reason yields types "1,3", along with the description.
            java.util.Map<String, Object> tipOff = backend.store.old.userReports.get(backend.store.old.userReports.size() - 1);
            assertEquals(l.tenant.id, tipOff.get("target"));
            assertEquals("1,3", tipOff.get("types"));
            assertEquals("多次爽约", tipOff.get("desc"));
        }
        // The report result is handed back to the manager, which must then mark the row's user as
        // reported.
        shadowOf(a).receiveResult(sent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertTrue(((com.calnenix.android.zuwojia.model.User) list.getAdapter().getItem(pos)).isUserReported);

        // reopened, the manager no longer offers 举报 for the reported user (an accepted one then gets no items)
        MeetManagerActivity again = Robolectric.buildActivity(MeetManagerActivity.class,
                new Intent().putExtra("EXTRA_HOUSE_ID", l.house.id)).setup().get();
        list = rows(again, 1);
        // The reopened manager gets the same long press on the same row and meet id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, m.id);
        // A null list view means the long-press dialog was built with no items.
        assertEquals(null, ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView());
    }
}
