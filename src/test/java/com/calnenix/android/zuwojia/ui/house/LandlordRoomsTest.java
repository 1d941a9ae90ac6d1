/*
 * Tests the landlord's screens for a rented room with Robolectric, against the shared backend
 * store that the app's requests read and write. The static lease() seeds one landlord, tenant,
 * house, room, in-force contract and drafted bill, and logs the landlord in through UserDao. Each
 * test then changes some seeded record, builds an activity, waits for its content to load, presses
 * buttons through click(), and checks both the activity that starts and the store fields the app's
 * requests changed. Every read or write of store records is wrapped in
 * synchronized(backend.store), the same lock the seeding holds, because requests and test code
 * touch the same objects.
 */
package com.calnenix.android.zuwojia.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.RenterHouseInfo;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.bill.LandlordBillDetailActivity;
import com.calnenix.android.zuwojia.ui.bill.MakeBillActivity;
import com.calnenix.android.zuwojia.ui.personal.AlipayAddActivity;
import com.calnenix.android.zuwojia.ui.personal.AlipayVerifyAccountActivity;
import com.calnenix.android.zuwojia.ui.house.fragment.FinancialFragment;
import com.calnenix.android.zuwojia.ui.personal.LandlordFinanceActivity;
import com.calnenix.android.zuwojia.ui.personal.MyRentAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The landlord's side of a rented room. */
public class LandlordRoomsTest extends AppTest {

    /** A landlord logged in in the app, with a house, a room and an active lease with a drafted bill. */
    static class Lease {
        /**
         * These are the objects placed in the store's maps, not copies, so a later write such as
         * bill.state = 3 changes what the backend returns on the next load.
         */
        Store.User landlord, tenant;
        Store.House house;
        Store.Room room;
        Store.Contract contract;
        Store.Bill bill;
    }

    /**
     * Builds a fresh lease on each call; ids come from the store's counter, so leases made by
     * separate tests never collide in the maps.
     */
    static Lease lease() {
        Store st = backend.store;
        Lease l = new Lease();
        UserEntity user = new UserEntity();
        // All records are inserted under one lock, so the backend never sees a contract whose room
        // or tenant is not yet stored.
        synchronized (st) {
            l.landlord = new Store.User();
            l.landlord.id = st.nextId();
            // The phone number is derived from the id so that each test gets a distinct 11-digit
            // number; for example, id 7 gives "137" + 10000007, which is "13710000007".
            l.landlord.phone = "137" + (10000000 + l.landlord.id);
            st.users.put(l.landlord.id, l.landlord);
            // The token "landlord-<id>" is mapped to the landlord's id, which lets requests
            // carrying the saved user's token be served as this landlord.
            user.token = "landlord-" + l.landlord.id;
            st.tokens.put(user.token, l.landlord.id);
            l.tenant = new Store.User();
            l.tenant.id = st.nextId();
            l.tenant.phone = "136" + (10000000 + l.tenant.id);
            l.tenant.realName = "李四";
            l.tenant.idNumber = "440305199001011234";
            st.users.put(l.tenant.id, l.tenant);
            l.house = new Store.House();
            l.house.id = st.nextId();
            l.house.landlordId = l.landlord.id;
            l.house.village = "翠苑" + l.house.id;
            st.houses.put(l.house.id, l.house);
            l.room = new Store.Room();
            l.room.id = st.nextId();
            l.room.houseId = l.house.id;
            l.room.number = "301";
            // managesRentedRoom and endsTenancy start from signingStatus 1; endsTenancy expects
            // eviction to reset it to 0.
            l.room.signingStatus = 1;
            st.rooms.put(l.room.id, l.room);
            l.contract = new Store.Contract();
            l.contract.id = st.nextId();
            l.contract.houseId = l.house.id;
            l.contract.roomId = l.room.id;
            l.contract.tenantId = l.tenant.id;
            l.contract.rent = 2000;
            // State 1 is the in-force state; endsTenancy sets it to 0 to get the refusal, and
            // expects 4 after a confirmed eviction.
            l.contract.state = 1;
            st.contracts.put(l.contract.id, l.contract);
            l.bill = new Store.Bill();
            l.bill.id = st.nextId();
            l.bill.contractId = l.contract.id;
            // The amount equals the rent. makesBill expects 150 of extras on top of it (2150), and
            // showsFinances expects 2000 as the month's income once the bill is paid.
            l.bill.amount = 2000;
            l.bill.year = 2024;
            l.bill.month = 5;
            st.bills.put(l.bill.id, l.bill);
        }
        // saveUser stores both the token and the landlord id, so the activities built afterwards
        // make their requests as this landlord.
        user.id = String.valueOf(l.landlord.id);
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        return l;
    }

    /**
     * The view must exist in the activity's layout; an id missing from it fails with a
     * NullPointerException.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The room's lease is signed, and its buttons open the bill, finance and eviction screens; with no bill to make, that button goes. */
    @Test
    public void managesRentedRoom() throws Exception {
        Lease l = lease();
        RenterHouseInfo info = new RenterHouseInfo();
        info.house_id = String.valueOf(l.house.id);
        info.floor_id = "0";
        info.room_id = String.valueOf(l.room.id);
        info.contract_id = String.valueOf(l.contract.id);
        // The room is passed under the HOUSE_MANAGE_DATA extra as ids only; the screen loads
        // everything else from the backend.
        final HouseManageActivity a = Robolectric.buildActivity(HouseManageActivity.class,
                new Intent().putExtra("HOUSE_MANAGE_DATA", info)).setup().get();
        // The content layout becomes visible only after the asynchronous load, so checks made
        // earlier would see an empty screen.
        waitUntil(() -> a.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        // The header joins the village and the room number with a space, for example the village
        // of house 12 followed by " 301".
        assertTrue(texts(a).contains(l.house.village + " 301"));
        click(a, R.id.billButton);
        // The bill button passes the seeded drafted bill's id under EXTRA_BILL, so the make-bill
        // screen edits that bill.
        MakeBillActivity make = next(a, MakeBillActivity.class);
        assertEquals(l.bill.id, make.getIntent().getLongExtra("EXTRA_BILL", 0));
        click(a, R.id.financeButton);
        next(a, LandlordFinanceActivity.class);
        click(a, R.id.evictButton);
        next(a, EvictionTenantActivity.class);

        synchronized (backend.store) {
            l.bill.state = 3; // paid: no bill left to make
        }
        // A second activity is built because the first one already loaded the unpaid bill; only a
        // new load sees state 3.
        final HouseManageActivity paid = Robolectric.buildActivity(HouseManageActivity.class,
                new Intent().putExtra("HOUSE_MANAGE_DATA", info)).setup().get();
        waitUntil(() -> paid.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        // isShown is false when the button or one of its parents is not visible.
        assertFalse(paid.findViewById(R.id.billButton).isShown());
    }

    /** Extra charges and a remark go into the bill at the stand-in, and the landlord's bill detail shows it; with no bill the form stays hidden. */
    @Test
    public void makesBill() throws Exception {
        final Lease l = lease();
        // Id -1 matches no stored bill, so the screen should show its error toast and keep the
        // form hidden.
        final MakeBillActivity none = Robolectric.buildActivity(MakeBillActivity.class, new Intent().putExtra("EXTRA_BILL", -1L)).setup().get();
        waitUntil(() -> "账单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(none.findViewById(R.id.btnSubmit).isShown()); // no bill, no form
        final MakeBillActivity a = Robolectric.buildActivity(MakeBillActivity.class, new Intent()
                .putExtra("EXTRA_BILL", l.bill.id).putExtra("CONTRACT_ID", String.valueOf(l.contract.id))).setup().get();
        waitUntil(() -> a.findViewById(R.id.layoutContent).getVisibility() == View.VISIBLE);
        ((EditText) a.findViewById(R.id.etExtras)).setText("150");
        ((EditText) a.findViewById(R.id.etRemark)).setText("水电");
        click(a, R.id.btnSubmit);
        // Completion is judged by the store: submitting moves the bill to state 2.
        waitUntil(() -> {
            synchronized (backend.store) {
                return l.bill.state == 2;
            }
        });
        synchronized (backend.store) {
            // 2000 of rent plus the 150 typed into extras gives 2150. The small tolerance is there
            // because the amount is compared as a floating-point value.
            assertEquals(2150, l.bill.amount, 0.001);
            assertEquals("水电", l.bill.remark);
        }
        final LandlordBillDetailActivity d = Robolectric.buildActivity(LandlordBillDetailActivity.class,
                new Intent().putExtra("EXTRA_BILL", l.bill.id)).setup().get();
        // A nonzero height shows that the remark view was laid out, not only filled with text.
        waitUntil(() -> d.findViewById(R.id.tvRemark).getHeight() > 0 && texts(d).contains("水电"));
        // The detail lists the tenant's seeded real name, so the bill is linked back through the
        // contract to the tenant.
        assertTrue(texts(d), texts(d).contains("等待付款") && texts(d).contains("李四"));
    }

    /** Step one shows the lease, confirming step two ends it at the stand-in; a lease not in force shows no confirm. */
    @Test
    public void endsTenancy() throws Exception {
        final Lease l = lease();
        synchronized (backend.store) {
            l.contract.state = 0; // not in force yet: nothing to end
        }
        // With the contract in state 0 the screen refuses with a toast and keeps the confirm
        // button hidden.
        EvictionTenantActivity pending = Robolectric.buildActivity(EvictionTenantActivity.class,
                new Intent().putExtra("CONTRACT_ID", String.valueOf(l.contract.id))).setup().get();
        waitUntil(() -> "合同未生效，无法退租".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pending.findViewById(R.id.confirmButton).isShown());
        synchronized (backend.store) {
            l.contract.state = 1;
        }
        // Built again after state 1 is restored, because the refused screen already loaded the old
        // state.
        final EvictionTenantActivity a = Robolectric.buildActivity(EvictionTenantActivity.class,
                new Intent().putExtra("CONTRACT_ID", String.valueOf(l.contract.id))).setup().get();
        waitUntil(() -> a.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        assertTrue(texts(a).contains("李四"));
        click(a, R.id.confirmButton);
        // The confirm button opens a dialog, and the eviction is sent only when that dialog's own
        // confirm is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvConfirm).performClick();
        waitUntil(a::isFinishing);
        synchronized (backend.store) {
            // After eviction the contract is in state 4 and the room is back to signingStatus 0.
            // The activity finishes with RESULT_OK for its caller.
            assertEquals(4, l.contract.state);
            assertEquals(0, l.room.signingStatus);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** The finance page shows the counts, and this month with its income in the header. */
    @Test
    public void showsFinances() throws Exception {
        final Lease l = lease();
        final java.util.Calendar c = java.util.Calendar.getInstance();
        synchronized (backend.store) {
            // The bill is marked paid and moved into the current month, so the fragment counts its
            // 2000 as this month's income.
            l.bill.state = 3;
            l.bill.year = c.get(java.util.Calendar.YEAR);
            // Calendar.MONTH counts from zero, so 1 is added; the header is compared in the same
            // form, for example 2024/5 without zero padding.
            l.bill.month = c.get(java.util.Calendar.MONTH) + 1;
        }
        // A bare FragmentActivity hosts the fragment; commitNow attaches it at once, so getView()
        // is not null when onShow is called.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final FinancialFragment f = FinancialFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.onShow();
        // The income is loaded asynchronously, so the test waits for it; the publish count is
        // checked only after that.
        waitUntil(() -> "2000".equals(((TextView) f.getView().findViewById(R.id.tvIncome)).getText().toString()));
        assertEquals("1", ((TextView) f.getView().findViewById(R.id.tvPublishCount)).getText().toString());
        assertEquals(c.get(java.util.Calendar.YEAR) + "/" + (c.get(java.util.Calendar.MONTH) + 1),
                ((TextView) f.getView().findViewById(R.id.tvYearMonth)).getText().toString());
    }

    /** The Alipay form links its agreement and goes on with the account; once a code is sent its button counts down; a wrong SMS code is refused; the right one binds the Alipay account (the landlord's phone)
     *  for the landlord and says so; my account screen shows it. */
    @Test
    public void bindsAlipayAfterSmsCheck() throws Exception {
        // Only the landlord is used; lease() also logs them in, so the binding applies to that
        // account.
        final Store.User landlord = lease().landlord;
        final String phone = landlord.phone;
        AlipayAddActivity add = Robolectric.buildActivity(AlipayAddActivity.class).setup().get();
        TextView agreement = (TextView) add.findViewById(R.id.imgAgreement);
        // The width check shows the agreement link was laid out, not only given text.
        assertTrue(texts(add), agreement.getText().toString().equals("《支付宝协议》") && agreement.getWidth() > 0);
        agreement.performClick();
        // Tapping the agreement starts a screen whose title extra names the agreement.
        assertEquals("支付宝协议", shadowOf(add).getNextStartedActivity().getStringExtra("title"));
        ((EditText) add.findViewById(R.id.etAccountNumber)).setText(phone);
        click(add, R.id.btnNextStep);
        final AlipayVerifyAccountActivity a = next(add, AlipayVerifyAccountActivity.class);
        click(a, R.id.sendCodeButton);
        // The store keys SMS codes by phone plus "|alipay", so this wait ends once the code
        // request reaches the backend.
        waitUntil(() -> {
            synchronized (backend.store) {
                return backend.store.sms.containsKey(phone + "|alipay");
            }
        });
        final TextView send = (TextView) a.findViewById(R.id.sendCodeButton);
        // The send button is disabled while its countdown runs and reads "<n>秒后重新获取".
        waitUntil(() -> !send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().matches("\\d+秒后重新获取"));
        String code;
        synchronized (backend.store) {
            code = backend.store.sms.get(phone + "|alipay").code;
        }
        // The wrong code is chosen to differ from the real one in every case, including when the
        // real code is 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) a.findViewById(R.id.etVertificationCode)).setText(wrong);
        click(a, R.id.tvSubmitCode);
        waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (backend.store) {
            // A refused code must stay unused, so the correct code entered next still succeeds.
            assertTrue(!backend.store.sms.get(phone + "|alipay").used);
        }
        ((EditText) a.findViewById(R.id.etVertificationCode)).setText(code);
        click(a, R.id.tvSubmitCode);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("绑定成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvBandindSuccess)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // The account screen opens only after the success dialog is dismissed, so the test waits
        // for the started intent.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        MyRentAccountActivity account = next(a, MyRentAccountActivity.class);
        // texts() joins visible texts with " | ", so the phone number, the add-account label and
        // the confirm label appear in that order.
        assertTrue(texts(account), texts(account).contains(phone + " | 添加账户 | 确定") && account.findViewById(R.id.confirmButton).getHeight() > 0);
        synchronized (backend.store) {
            // The bind stores the phone number as the account, with accountType 1, on the
            // landlord's user record.
            assertEquals(phone, landlord.account);
            assertEquals(1, landlord.accountType);
        }
    }
}
