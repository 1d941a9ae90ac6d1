/*
 * Robolectric tests of the tenant's bill, payment and order screens, run against the in-process
 * backend store. Each test writes users, contracts, bills, coupons, transactions or orders into
 * backend.store while holding its lock. It then builds activities, uses waitUntil to wait for
 * asynchronous loading, and checks the rendered texts, view state and the Intents each screen
 * starts. Tenant, contract and signed-room setup come from ContractsTest helpers, and the helpers
 * here add bills and lay out lists so their rows exist. Robolectric only records started
 * activities, so a test builds each started screen from its Intent and hands its result back with
 * receiveResult.
 */
package com.calnenix.android.zuwojia.ui.bill;

import static com.calnenix.android.zuwojia.ui.bill.ContractsTest.confirmDialog;
import static com.calnenix.android.zuwojia.ui.bill.ContractsTest.contract;
import static com.calnenix.android.zuwojia.ui.bill.ContractsTest.openSignedRoom;
import static com.calnenix.android.zuwojia.ui.bill.ContractsTest.started;
import static com.calnenix.android.zuwojia.ui.bill.ContractsTest.tenant;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityBillDetailBinding;
import com.calnenix.android.zuwojia.databinding.SigningHouseListBinding;
import com.calnenix.android.zuwojia.ui.order.OrderListActivity;
import com.calnenix.android.zuwojia.ui.personal.WebViewActivity;
import com.calnenix.android.zuwojia.wxapi.WXPayEntryActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.Store;

/**
 * backend, login, next, texts and waitUntil are not declared or imported here, so they come from
 * AppTest or its supertypes.
 */
public class BillsTest extends AppTest {

    /** A bill of the contract: paid (3) or due now (2), of the given year. */
    static Store.Bill bill(Store.Contract c, int state, int year) {
        // Holding the store's monitor makes nextId and the map insert one step for any other code
        // that synchronizes on the store, the same locking every write in these tests uses.
        Store st = backend.store;
        synchronized (st) {
            Store.Bill b = new Store.Bill();
            b.id = st.nextId();
            b.contractId = c.id;
            b.year = year;
            b.month = 1;
            b.state = state;
            // A due bill (state 2) is dated now; any other state, such as 3 here or 5 in
            // invalidBillOffersNoCoupon, is dated 300 days back, and the billing period then runs
            // 30 days from that date.
            b.payRentTime = state == 2 ? Store.now() : Store.now() - 300 * Store.DAY;
            b.start = b.payRentTime;
            b.end = b.start + 30 * Store.DAY;
            // Two lines of 2000 each; amount 4000 is set to their sum, and the "4000.00" and
            // coupon "3900.00" (4000 − 100) assertions depend on it.
            b.lines.add(new Store.BillLine("租金", 2000, b.start, b.end));
            b.lines.add(new Store.BillLine("押金", 2000, b.start, b.end));
            b.amount = 4000;
            b.created = b.updated = b.payRentTime;
            // Tests keep the returned object and later read its state from it, for example
            // due.state after a payment.
            st.bills.put(b.id, b);
            return b;
        }
    }

    /**
     * The current calendar year; bills dated year() and year() − 1 give the list two year groups.
     */
    static int year() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Waits until the adapter holds at least count data rows, with header and footer views
     * subtracted, then lays the list out so getChildAt returns row views; a ListView has no child
     * rows until it is laid out.
     */
    static ListView rows(Activity activity, int count) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= count);
        // A spec of 0 is MeasureSpec UNSPECIFIED with size 0, so the list measures to its content
        // before the fixed 1080×4000 layout.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * position is a child index; with no scrolling, child 0 is adapter item 0, and the 2000-pixel
     * layout creates the child views that are clicked.
     */
    static void clickItem(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(position).performClick();
    }

    /** Tab 2's pay-rent button lists the contract's bills grouped by year, with the overdue banner. */
    @Test
    public void rentBillsGroupedByYear() throws Exception {
        Store.User u = tenant(true, 1);
        Store.Contract c = contract(u, 1, 0, null);
        // Last year's paid bill and this year's due bill give the two year groups the screen must
        // show.
        bill(c, 3, year() - 1);
        Store.Bill due = bill(c, 2, year());
        SigningHouseListBinding room = openSignedRoom();
        room.payButton.performClick();
        BillListActivity bills = next((Activity) room.getRoot().getContext(), BillListActivity.class);
        // rows waits for at least the two bills before any text is read.
        ListView list = rows(bills, 2);
        String shown = texts(bills);
        // texts joins view texts with " | ", so each year header appears as the year, "年" and the
        // separator.
        assertTrue(shown, shown.contains(year() + "年 | ") && shown.contains((year() - 1) + "年 | "));
        // The due bill's status text comes before the paid bill's, so the due, current-year row is
        // listed first.
        assertTrue(shown, shown.indexOf("等待付款") < shown.indexOf("交易成功"));
        assertTrue(shown, shown.contains("您有待付款的账单，请及时付款")); // the banner, with its word
        // The first data row sits just after the header views, and the ordering check above shows
        // it is the due bill.
        View dot = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tvReadStatus);
        assertTrue(dot.getWidth() > 0 && dot.getHeight() > 0 && dot.getBackground() != null); // the due bill's dot shows
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        // started pops the Intent the row click produced; the bill id travels as a String extra.
        assertEquals(String.valueOf(due.id), started(bills).getStringExtra("EXTRA_BILL"));
    }

    /** All my bills lists the payments; one opens its breakdown. */
    @Test
    public void allMyBillsAndBreakdown() throws Exception {
        Store.User u = tenant(true, 1);
        Store.Contract c = contract(u, 1, 0, null);
        Store.Bill paid = bill(c, 3, year());
        // A completed transaction (channel 1, state 1) for the paid bill; its no and title are
        // checked on the breakdown screen.
        Store.Txn t = new Store.Txn();
        synchronized (backend.store) {
            t.id = backend.store.nextId();
            t.no = "T" + t.id;
            t.billId = paid.id;
            t.userId = u.id;
            t.amount = 4000;
            t.channel = 1;
            t.state = 1;
            t.title = "租金账单 " + year() + "-01";
            t.created = t.payTime = Store.now();
            backend.store.txns.put(t.id, t);
        }
        SigningHouseListBinding room = openSignedRoom();
        room.billButton.performClick();
        RenterBillListActivity all = next((Activity) room.getRoot().getContext(), RenterBillListActivity.class);
        ListView list = rows(all, 1);
        // The list row shows the amount as a negative figure with two decimals.
        assertTrue(texts(all).contains("- 4000.00 | "));
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        final BillPayActivity one = next(all, BillPayActivity.class);
        waitUntil(() -> texts(one).contains("交易成功"));
        String shown = texts(one);
        // Channel 1 is rendered as the pay-way label asserted here, next to the title and the
        // transaction number.
        assertTrue(shown, shown.contains(t.title) && shown.contains("支付宝") && shown.contains(t.no));
        assertFalse(one.findViewById(R.id.tvMerchantsOrderNumber).isShown()); // a rent payment shows its progress, no merchant number
        ListView steps = (ListView) one.findViewById(R.id.lvList);
        // Three payment steps, and the last one ends within the list's height, so none is clipped.
        assertTrue(steps.getChildCount() == 3 && steps.getChildAt(2).getBottom() <= steps.getHeight()); // each payment step shows
    }

    /** The bill with a coupon, the instalment plan, the charge; the payment SDK answers unpaid and the bill stays unpaid. */
    @Test
    public void payBillUnpaid() throws Exception {
        Store.User u = tenant(true, 1);
        Store.Contract c = contract(u, 1, 0, null);
        Store.Bill due = bill(c, 2, year());
        // A 100 discount owned by the tenant and valid for 30 more days; the detail screen applies
        // it by itself, giving 4000 − 100 = 3900.
        Store.Coupon coupon = new Store.Coupon();
        synchronized (backend.store) {
            coupon.id = backend.store.nextId();
            coupon.userId = u.id;
            coupon.name = "租金券";
            coupon.typeName = "房租减免";
            coupon.discount = 100;
            coupon.endTime = Store.now() + 30 * Store.DAY;
            backend.store.coupons.put(coupon.id, coupon);
        }
        final BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent().putExtra("EXTRA_BILL", String.valueOf(due.id))).setup().get();
        final ActivityBillDetailBinding b = DataBindingUtil.findBinding(detail.findViewById(R.id.tvMoney));
        // Waits for the coupon row text, which shows the coupon has been applied before the total
        // is read.
        waitUntil(() -> b.couponStateText.getText().toString().equals("房租减免：100元"));
        assertEquals("3900.00", b.moneyText.getText().toString());
        // the coupon dialog: no coupon, then the coupon again
        ((View) detail.findViewById(R.id.tvCouponState).getParent()).performClick();
        ListView coupons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.tvListView);
        // Position 1 drops the coupon, as the total going back to 4000.00 shows; position 0 below
        // picks it again.
        coupons.performItemClick(null, 1, 1);
        assertEquals("4000.00", b.moneyText.getText().toString());
        ((View) detail.findViewById(R.id.tvCouponState).getParent()).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.tvListView)).performItemClick(null, 0, 0);
        assertEquals("3900.00", b.moneyText.getText().toString());

        // Pay opens a dialog; waiting for its pay-type row makes sure it is the pay dialog and not
        // some other dialog.
        b.confirmSucceedText.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.payTypeLayout) != null);
        // Confirming with the way the dialog offers starts the instalment screen, built below from
        // that Intent.
        confirmDialog();
        Intent stageIntent = started(detail);
        StageDetailActivity stages = Robolectric.buildActivity(StageDetailActivity.class, stageIntent).setup().get();
        // The instalment screen shows the discounted 3900.00.
        assertTrue(texts(stages).contains("3900.00"));
        TextView pick = (TextView) stages.findViewById(R.id.tvConfirm);
        assertTrue("确定".equals(pick.getText().toString()) && !pick.isEnabled()); // no plan picked yet
        // Picking the first plan enables confirm, which then sets the result that is handed back
        // to detail by hand.
        clickItem((RecyclerView) stages.findViewById(R.id.rvList), 0);
        pick.performClick();
        shadowOf(detail).receiveResult(stageIntent, shadowOf(stages).getResultCode(), shadowOf(stages).getResultIntent());

        // After the plan result, detail starts the payment screen on its own; waiting is needed
        // because this happens asynchronously.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent payIntent = started(detail);
        // The SDK screen runs with detail's Intent, and its result code and data go back to detail
        // unchanged.
        PaymentActivity sdk = Robolectric.buildActivity(PaymentActivity.class, payIntent).setup().get();
        shadowOf(detail).receiveResult(payIntent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // No transaction is recorded for the bill, and the failure toast, the bill's state 2 and
        // the unused coupon all show the unpaid answer changed nothing.
        waitUntil(() -> backend.store.lastTxn(due.id) == null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, due.state);
        assertTrue(!coupon.used);
        assertTrue(!detail.isFinishing());
    }

    /** An invalid bill shows its state, with no coupon row and no pay button. */
    @Test
    public void invalidBillOffersNoCoupon() throws Exception {
        Store.User u = tenant(true, 1);
        // A state-5 bill; the helper dates it 300 days back because it is not state 2.
        Store.Bill invalid = bill(contract(u, 1, 0, null), 5, year());
        final BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent().putExtra("EXTRA_BILL", String.valueOf(invalid.id))).setup().get();
        // The state text shows once loading finishes; the assertions then check that neither the
        // coupon row nor the pay button appears.
        waitUntil(() -> texts(detail).contains("账单失效"));
        assertTrue(texts(detail), !texts(detail).contains("优惠券") && !texts(detail).contains("确定付款"));
        assertTrue(detail.findViewById(R.id.tvCorrespondingLease).getHeight() > 0); // the last row, with the pay date
    }

    /** Pay way 1 through the WeChat pay screen; a paid answer (set here) marks the bill paid and shows the transfer progress. */
    @Test
    public void payBillPaidShowsTransfer() throws Exception {
        Store.User u = tenant(true, 1);
        Store.Contract c = contract(u, 1, 0, null);
        Store.Bill due = bill(c, 2, year());
        final BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class,
                new Intent().putExtra("EXTRA_BILL", String.valueOf(due.id))).setup().get();
        final ActivityBillDetailBinding b = DataBindingUtil.findBinding(detail.findViewById(R.id.tvMoney));
        // No coupon is seeded, so the full 4000.00 must show, together with the pay button.
        waitUntil(() -> "4000.00".equals(b.moneyText.getText().toString()) && b.confirmSucceedText.getVisibility() == View.VISIBLE);
        b.confirmSucceedText.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.payTypeLayout) != null);
        // The pay dialog is kept in a variable so its confirm button is still reached even if
        // getLatestDialog returns another dialog after the chooser opens.
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The pay-type row opens the list of pay ways; its first entry is the way this test pays
        // with.
        confirm.findViewById(R.id.payTypeLayout).performClick();
        clickItem((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvList), 0);
        confirm.findViewById(R.id.tvConfirm).performClick();

        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent payIntent = started(detail);
        // The chosen way leads to the WeChat pay entry screen.
        assertEquals(WXPayEntryActivity.class.getName(), payIntent.getComponent().getClassName());
        // the payment SDK stand-in answers unpaid; this test answers paid in its place
        shadowOf(detail).receiveResult(payIntent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        // A paid answer makes detail open the transfer screen with the paid amount and then
        // finish, and it leaves the bill in state 3.
        TransferAccountsActivity transfer = next(detail, TransferAccountsActivity.class);
        assertTrue(texts(transfer).contains("4000.00"));
        waitUntil(detail::isFinishing);
        assertEquals(3, due.state);

        ((View) transfer.findViewById(R.id.tvLookBill).getParent()).performClick();
        // The link on the transfer screen opens the list of all the tenant's bills.
        RenterBillListActivity all = next(transfer, RenterBillListActivity.class);
        // Advancing the main looper by one second runs work the list screen has posted; after that
        // it has started the rent pay screen without a click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        final BillRentPayActivity rent = next(all, BillRentPayActivity.class);
        waitUntil(() -> texts(rent).contains("交易成功"));
    }

    /** With no instalment pay way offered, pay opens the confirm dialog on the first pay way. */
    @Test
    public void payWithoutInstalmentWay() throws Exception {
        Store.User u = tenant(true, 1);
        Store.Bill due = bill(contract(u, 1, 0, null), 2, year());
        // Finds the pay way with priority 1 and sets it to 0, so no instalment way is offered.
        Store.PayWay instalment = null;
        synchronized (backend.store) {
            for (Store.PayWay w : backend.store.payWays) {
                if (w.priority == 1) instalment = w;
            }
            instalment.priority = 0;
        }
        // The finally block puts priority 1 back so the change does not outlive this test in the
        // store, even when an assertion fails.
        try {
            final BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class,
                    new Intent().putExtra("EXTRA_BILL", String.valueOf(due.id))).setup().get();
            final ActivityBillDetailBinding b = DataBindingUtil.findBinding(detail.findViewById(R.id.tvMoney));
            waitUntil(() -> b.confirmSucceedText.getVisibility() == View.VISIBLE);
            b.confirmSucceedText.performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.payTypeLayout) != null);
            // With instalment gone, the dialog preselects the other way, whose label is asserted.
            assertEquals("支付宝", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvPayType)).getText().toString());
        } finally {
            instalment.priority = 1;
        }
    }

    /** A life service opens its page in the web view; the orders list filters by state and deletes on long press. */
    @Test
    public void lifeServicesAndOrders() throws Exception {
        Store.User u = tenant(true, 1);
        contract(u, 1, 0, null);
        synchronized (backend.store) {
            // Two orders, status 4 and status 8, each with its own title and display text, so the
            // state filter has one of each to keep or drop.
            for (int status : new int[]{4, 8}) {
                Store.Order o = new Store.Order();
                o.id = backend.store.nextId();
                o.userId = u.id;
                o.status = status;
                o.title = status == 4 ? "保洁服务" : "搬家服务";
                o.displayStatus = status == 4 ? "已完成" : "已取消";
                o.created = o.updated = Store.now();
                backend.store.orders.put(o.id, o);
            }
        }
        SigningHouseListBinding room = openSignedRoom();
        Activity main = (Activity) room.getRoot().getContext();
        // The first life-service tile starts WebViewActivity with that service's title.
        room.lifeGridView.performItemClick(null, 0, 0);
        Intent life = started(main);
        assertEquals(WebViewActivity.class.getName(), life.getComponent().getClassName());
        assertEquals("保洁", life.getStringExtra("title"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, life).setup().get();
        // The page the web view loaded is fetched over its URL, and its body must contain the city
        // text.
        String page = ContractsTest.read(ContractsTest.findWebView(web.getWindow().getDecorView()).getUrl());
        assertTrue(page, page.contains("城市：深圳"));

        room.orderFormButton.performClick();
        final OrderListActivity orders = next(main, OrderListActivity.class);
        // Both orders are listed before filtering.
        rows(orders, 2);
        assertTrue(texts(orders).contains("搬家服务"));
        // The right-hand title button opens the filter popup, read back from the application
        // shadow.
        orders.findViewById(R.id.btnRight1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // Filter entry 1 hides the status-8 order and keeps the status-4 one.
        waitUntil(() -> !texts(orders).contains("搬家服务") && texts(orders).contains("保洁服务"));

        // One row is left; a long press followed by confirmDialog deletes it.
        ListView list = rows(orders, 1);
        list.getChildAt(list.getHeaderViewsCount()).performLongClick();
        confirmDialog();
        // Deletion is checked in the store: no status-4 order of this user remains.
        waitUntil(() -> backend.store.orders.values().stream().noneMatch(o -> o.userId == u.id && o.status == 4));
    }
}
