/*
 * Tests the tenant's side of house browsing with Robolectric: viewing requests ("meets"), the
 * collection, sharing and reporting. The tests reuse HousesTest's seeding and lookup helpers
 * (house, meet, main, openDetail, list, row) and check results in the shared backend store.
 * @Before grants the permissions and logs out any saved user, so each test's login() starts from a
 * clean session. idle() runs pending main-thread work, dialogView and shareSheet find the latest
 * dialog or popup, and collected reads the store under its lock. A typical flow seeds data, opens
 * the main screen, moves to a tab or detail, acts, then asserts on store records, started intents
 * and toasts.
 */
package com.calnenix.android.zuwojia.ui.house;

import static com.calnenix.android.zuwojia.ui.house.HousesTest.byText;
import static com.calnenix.android.zuwojia.ui.house.HousesTest.fragment;
import static com.calnenix.android.zuwojia.ui.house.HousesTest.house;
import static com.calnenix.android.zuwojia.ui.house.HousesTest.items;
import static com.calnenix.android.zuwojia.ui.house.HousesTest.list;
import static com.calnenix.android.zuwojia.ui.house.HousesTest.meet;
import static com.calnenix.android.zuwojia.ui.house.HousesTest.row;
import static com.calnenix.android.zuwojia.ui.house.HousesTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.WBShareActivity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.ui.house.fragment.MyHouseListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import backend.Store;

public class MeetsTest extends AppTest {

    /**
     * A user saved by an earlier test would otherwise still be logged in; logout is called only
     * when a current user exists.
     */
    @Before
    public void withPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(HousesTest.PERMISSIONS);
        UserDao dao = UserDao.getInstance(RuntimeEnvironment.getApplication());
        if (dao.getCurrentUser() != null) {
            dao.logout();
        }
    }

    /**
     * Runs the tasks queued on the main looper, such as dialog callbacks and toasts, so the checks
     * that follow see their effects.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only the most recent dialog's decor view. A missing text fails with "no <text>"
     * instead of a later NullPointerException.
     */
    static View dialogView(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = byText(dialog.getWindow().getDecorView(), text);
        assertTrue("no " + text, found != null);
        return found;
    }

    /**
     * The one-slot array lets the lambda keep the popup it found; the wait ends only once that
     * popup is showing.
     */
    static PopupWindow shareSheet(HouseDetailTenantActivity detail) throws Exception {
        final PopupWindow[] sheet = new PopupWindow[1];
        waitUntil(() -> (sheet[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && sheet[0].isShowing());
        return sheet[0];
    }

    static boolean collected(Store.User u, Store.House h) {
        synchronized (backend.store) {
            // A user with nothing collected has no entry in collects, so the null check comes
            // first.
            return backend.store.collects.get(u.id) != null && backend.store.collects.get(u.id).contains(h.id);
        }
    }

    /** The application needs a date; with date, slot and note it reaches the stand-in and the main screen shows "my meets". */
    @Test
    public void applyToViewAHouse() throws Exception {
        final Store.User u = login();
        final Store.House h = house("园岭小区");
        HouseMainActivity main = HousesTest.main();
        byText((View) main.findViewById(R.id.llTab).getParent(), "找房").performClick();
        HouseDetailTenantActivity detail = HousesTest.openDetail(main, "园岭小区");
        byText(detail, "约看房").performClick();
        MeetMessageActivity form = next(detail, MeetMessageActivity.class);

        // Confirming without a date shows a toast and creates no meet; the looper is run first so
        // any queued request would have reached the store.
        form.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请选择看房日期", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(backend.store.meetOf(u.id, h.id) == null);

        form.findViewById(R.id.rlDate).performClick();
        Calendar day = Calendar.getInstance();
        // Tomorrow is picked so that the date lies in the future; the positive button commits it
        // to the form.
        day.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        form.findViewById(R.id.rlTime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
        idle();
        ((EditText) form.findViewById(R.id.etOtherMsg)).setText("周末下午方便");
        byText(form, "确定").performClick();
        // Waits for both the stored meet and the success dialog, since the store is written before
        // the dialog appears.
        waitUntil(() -> backend.store.meetOf(u.id, h.id) != null && ShadowDialog.getLatestDialog().isShowing());
        Store.Meet m = backend.store.meetOf(u.id, h.id);
        assertEquals("周末下午方便", m.message);
        SimpleDateFormat at = new SimpleDateFormat("yyyy/M/d HH:mm", Locale.getDefault());
        String d = day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH);
        // begin is stored in epoch seconds: the chosen day at 12:00 parsed in the local format,
        // divided by 1000. The end is 7200 seconds (two hours) later.
        assertEquals(at.parse(d + " 12:00").getTime() / 1000, m.begin);
        assertEquals(m.begin + 7200, m.end);

        // The success dialog's button finishes the form with RESULT_OK, and the main screen moves
        // its pager to page 1.
        dialogView("立即前往").performClick();
        idle();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** My meets lists each request with its state; the call button dials the landlord; a long press cancels one at the stand-in. */
    @Test
    public void myMeetsStateCallAndCancel() throws Exception {
        Store.User u = login();
        // A meet in state 1 is listed as "房东未回应" and one in state 2 as "房东同意看房"; the test checks
        // both rows.
        Store.Meet waiting = meet(u, house("海岸城花园"), 1);
        meet(u, house("华侨城小区"), 2);
        HouseMainActivity main = HousesTest.main();
        final ListView meets = list(main, MyHouseListFragment.class, 0);
        waitRows(meets, 2);
        assertTrue(texts(main).contains("我的约见 | 我的收藏 | 我已签约的房子 | "));
        // With a user logged in, the list's login button stays hidden.
        assertFalse(fragment(main, MyHouseListFragment.class, 0).getView().findViewById(R.id.btnLogin).isShown());
        View accepted = row(meets, "华侨城小区");
        assertTrue(byText(accepted, "房东同意看房") != null);
        assertTrue(byText(row(meets, "海岸城花园"), "房东未回应") != null);

        byText(accepted, "联系房东").performClick();
        // Calling starts an ACTION_DIAL intent with a tel: URI for the landlord's number, not a
        // direct call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + HousesTest.LANDLORD_PHONE, dial.getDataString());

        // A long press asks for confirmation; confirming sets tenantDeleted on the meet rather
        // than removing it, and the list reloads to the one remaining row.
        row(meets, "海岸城花园").performLongClick();
        assertTrue(dialogView("是否删除?") != null);
        dialogView("是否删除?").getRootView().findViewById(R.id.tvConfirm).performClick();
        waitUntil(() -> waiting.tenantDeleted && items(meets).size() == 1);
        assertEquals("华侨城小区", items(meets).get(0).village);
    }

    /** The share sheet's collect puts the house in my collection; uncollecting from that list removes it. */
    @Test
    public void collectAndUncollect() throws Exception {
        final Store.User u = login();
        final Store.House h = house("园岭小区");
        HouseMainActivity main = HousesTest.main();
        // The find-house tab is chosen before the house detail is opened from it.
        byText((View) main.findViewById(R.id.llTab).getParent(), "找房").performClick();
        HouseDetailTenantActivity detail = HousesTest.openDetail(main, "园岭小区");
        detail.findViewById(R.id.btnRight1).performClick();
        PopupWindow sheet = shareSheet(detail);
        sheet.getContentView().findViewById(R.id.tvCollect).performClick();
        // collects maps a user id to the house ids that user has collected; the wait covers both
        // the store write and the toast.
        waitUntil(() -> collected(u, h) && "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        byText(main, "我的收藏").performClick();
        final ListView collection = list(main, MyHouseListFragment.class, 1);
        waitRows(collection, 1);
        assertEquals("园岭小区", items(collection).get(0).village);
        row(collection, "园岭小区").performLongClick();
        dialogView("是否删除?").getRootView().findViewById(R.id.tvConfirm).performClick();
        // After uncollecting, the list is empty and shows its empty-collection message.
        waitUntil(() -> !collected(u, h) && items(collection).isEmpty());
        assertTrue(texts(main).contains("你还没有收藏过的房源"));
    }

    /** The reward prompt shows the house's amount; sharing goes to QQ (when installed) and to Weibo with the share link. */
    @Test
    public void shareWithReward() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package under QQ's name makes the sheet's QQ option send its intent to that
        // package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Store.House h = house("荔枝苑");
        HouseMainActivity main = HousesTest.main();
        HouseDetailTenantActivity detail = HousesTest.openDetail(main, "荔枝苑");
        idle();
        // Opening the detail shows the reward dialog with the house's amount of 200.
        assertEquals("200", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMoney)).getText().toString());
        assertTrue(PickersTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享可得奖励") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShare).performClick();
        PopupWindow sheet = shareSheet(detail);
        // The sheet opened from the reward dialog hides its operation row (collect, report); the
        // sheet opened from btnRight1 in other tests shows it.
        assertFalse(sheet.getContentView().findViewById(R.id.llOperation).isShown());
        sheet.getContentView().findViewById(R.id.tvQQ).performClick();
        Intent toQq = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        String text = toQq.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text carries the village and the /pages/share/<id> link for this house.
        assertTrue(text, text.contains("荔枝苑") && text.contains("/pages/share/" + h.id));
        idle();
        // Once the looper runs, the share is confirmed by a toast and the sheet closes, so a new
        // sheet is opened for Weibo.
        assertEquals("分享完成", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        detail.findViewById(R.id.btnRight1).performClick();
        PopupWindow again = shareSheet(detail);
        again.getContentView().findViewById(R.id.tvWeiBo).performClick();
        Intent weibo = shadowOf(detail).getNextStartedActivity();
        assertEquals(WBShareActivity.class.getName(), weibo.getComponent().getClassName());
        assertTrue(weibo.getStringExtra("SHAREINFO").contains("/pages/share/" + h.id));
        // The reward amount is passed to the Weibo screen together with the share link.
        assertEquals("200", weibo.getStringExtra("REWARDMONEY"));
        WBShareActivity wb = Robolectric.buildActivity(WBShareActivity.class, weibo).setup().get();
        // The Weibo screen then hands the share to the Weibo app's package.
        assertEquals("com.sina.weibo", shadowOf(wb).getNextStartedActivity().getPackage());
    }

    /** With an accepted request the sheet offers report; the screen refuses an empty report and sends the chosen reasons and text. */
    @Test
    public void reportAHouse() throws Exception {
        Store.User u = login();
        Store.House h = house("福田新村");
        // The meet is created in state 2, the accepted state the sheet needs before it offers
        // report.
        meet(u, h, 2);
        HouseMainActivity main = HousesTest.main();
        ListView meets = list(main, MyHouseListFragment.class, 0);
        waitRows(meets, 1);
        row(meets, "福田新村").performClick();
        final HouseDetailTenantActivity detail = next(main, HouseDetailTenantActivity.class);
        // The contact-landlord button appears only after the detail has loaded the accepted meet.
        waitUntil(() -> texts(detail).contains("联系房东"));
        detail.findViewById(R.id.btnRight1).performClick();
        shareSheet(detail).getContentView().findViewById(R.id.tvReport).performClick();
        ReportActivity report = next(detail, ReportActivity.class);

        View submit = byText(report, "提交");
        assertFalse(submit.isEnabled()); // no reason chosen: nothing can be sent
        ((CheckBox) byText(report, "房源已出租")).setChecked(true);
        ((CheckBox) byText(report, "其他")).setChecked(true);
        // With "其他" checked, the free-text box is visible, and submit is enabled once any reason
        // is chosen.
        assertTrue(submit.isEnabled() && report.findViewById(R.id.etReport).isShown());
        ((EditText) report.findViewById(R.id.etReport)).setText("房东要求私下转账");
        submit.performClick();
        waitUntil(() -> report.isFinishing());
        // The newest tip-off is the last element of the store's list.
        Store.TipOff t = backend.store.tipOffs.get(backend.store.tipOffs.size() - 1);
        assertEquals(u.id, t.userId);
        assertEquals(h.id, t.houseId);
        // The two checked reasons are stored as the comma-separated string "0,3", and the typed
        // text is stored as the reason.
        assertEquals("0,3", t.options);
        assertEquals("房东要求私下转账", t.reason);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
