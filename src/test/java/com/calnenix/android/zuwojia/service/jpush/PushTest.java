/*
 * Drives the app's JPush receiver by broadcasting the intents the SDK sends, each with a
 * notification title and a JSON extra, and checks which screen each push starts: the dialog,
 * signing, rent info, identity verification, bill detail, main or login screen. Tenants are
 * created in the backend store with a hashed password and a verification state, then kept in
 * UserDao either logged in or logged out. Started screens are read one at a time from the
 * application's shadow queue, and MessagePusher.lastPushTime is zeroed before each further push
 * that must open a dialog.
 */
package com.calnenix.android.zuwojia.service.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.content.SharedPreferences;
import android.os.Looper;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.LoginActivityBinding;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.permission.PermissionManager;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.ui.bill.BillDetailActivity;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;
import com.calnenix.android.zuwojia.ui.personal.AuthenticActivity;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.ui.signed.MyDialogActivity;
import com.calnenix.android.zuwojia.ui.signed.PayRentInfoActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedContractActivity;
import com.calnenix.android.zuwojia.util.PasswordHasher;
import com.calnenix.android.zuwojia.util.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import backend.Store;
import cn.jpush.android.api.JPushInterface;

public class PushTest extends AppTest {

    private Application app;

    @Before
    public void setUp() {
        // Read per test because Robolectric gives each test its own Application.
        app = RuntimeEnvironment.getApplication();
        // the app's singletons outlive one test's application
        PushTagAliasManager.getInstance().init(null);
        MessagePusher.lastPushTime = 0;
    }

    /** A tenant in the stand-in (state 2 verified, 0 not), stored as the register screen leaves it. */
    private Store.User tenant(int state, boolean loggedIn) {
        // login adds the user and token and saves them as current; the lines below adjust that
        // state.
        Store.User u = login();
        synchronized (backend.store) {
            // The store holds the hash of 123456, the password the login test types.
            u.password = PasswordHasher.hash("123456");
            u.state = state;
        }
        // Logged in: the saved user's state matches the store, and the hash is kept under
        // LAST_LOGIN_PASSWORD in the app's prefs.
        if (loggedIn) {
            UserEntity user = UserDao.getInstance(app).getCurrentUser();
            user.state = state;
            UserDao.getInstance(app).saveUser(user);
            PrefsManager.getInstance().putString("LAST_LOGIN_PASSWORD", u.password);
        } else {
            // Logged out: the app forgets the user, but the store keeps it, so the login screen
            // can still find it.
            UserDao.getInstance(app).logout();
        }
        return u;
    }

    /** What the JPush SDK sends the app's receiver for a push carrying these extras. */
    private void push(String action, String json) {
        // setPackage limits the broadcast to this app; idle then runs the receiver on the main
        // looper.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "通知");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, json);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent the application started, or null when the queue is empty; each call
     * consumes one.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private HouseMainActivity openMain() {
        // Grants everything PermissionManager lists as required before the main screen is built.
        shadowOf(app).grantPermissions(PermissionManager.getRequiredPermissions());
        HouseMainActivity main = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        // Drains every screen the main screen started during setup, so later calls see only what a
        // push starts.
        while (started() != null) {
            // the screens the main screen opens itself
        }
        return main;
    }

    private boolean logged(String text) {
        // Needs an exact match on a message logged under the PushTagAliasManager tag; ShadowLog
        // keeps entries until cleared.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushTagAliasManager")) {
            if (item.msg.equals(text)) return true;
        }
        return false;
    }

    /** Log in binds the user's alias (and its empty tag set) through the stand-in; log out clears them. */
    @Test
    public void loginBindsAliasLogoutClears() throws Exception {
        // A verified tenant who starts logged out, so the login screen does the log in.
        Store.User u = tenant(2, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityBinding form = DataBindingUtil.findBinding(login.findViewById(R.id.imageBg));
        form.etPhone.setText(u.phone);
        form.etPassword.setText("123456");
        form.loginButton.performClick();
        // Both the alias and the tag results must be logged before the prefs file that records
        // them is read.
        waitUntil(() -> logged("set alias success") && logged("clean tags success"));
        SharedPreferences bound = app.getSharedPreferences("jpush_stand_in", 0);
        // The bound alias is user_ followed by the store id.
        assertEquals("user_" + u.id, bound.getString("alias", null));
        assertTrue(bound.getStringSet("tags", null).isEmpty());

        // Clearing the log makes the next wait see only the log-out messages, not those left by
        // log in.
        ShadowLog.clear();
        UserDao.getInstance(app).logout();
        waitUntil(() -> logged("delete alias success") && logged("clean tags success"));
        assertNull(bound.getString("alias", null));
    }

    /** Contract pushes 1 and 5 open the dialog whose button leads to signing or to the rent info. */
    @Test
    public void contractPushOpensDialogThenContract() throws Exception {
        tenant(2, true);
        openMain();
        // Type 1 received as a notification; the dialog is built from the intent the receiver
        // started.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type_name\":\"contract\",\"type\":1,\"contract_id\":\"71\"}");
        MyDialogActivity dialog = Robolectric.buildActivity(MyDialogActivity.class, started()).setup().get();
        assertTrue(texts(dialog).contains("房东喊你去确认了"));
        // Confirming starts signing with the same contract id and finishes the dialog.
        dialog.findViewById(R.id.tvConfirm).performClick();
        Intent sign = started();
        assertEquals(SignedContractActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("71", sign.getStringExtra("EXTRA_CONTRACT_ID"));
        assertTrue(dialog.isFinishing());

        // Zeroed so the next push is handled like the first.
        MessagePusher.lastPushTime = 0;
        // Type 5 arrives as a custom message rather than a notification and leads to rent info for
        // contract 72.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type_name\":\"contract\",\"type\":5,\"contract_id\":\"72\",\"input_type\":1}");
        dialog = Robolectric.buildActivity(MyDialogActivity.class, started()).setup().get();
        dialog.findViewById(R.id.tvConfirm).performClick();
        Intent pay = started();
        assertEquals(PayRentInfoActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("72", pay.getStringExtra("EXTRA_CONTRACT_ID"));

        // an unverified tenant is sent to identity verification instead
        tenant(0, true);
        // tenant has just saved the user as unverified; for this push the first screen started is
        // AuthenticActivity.
        MessagePusher.lastPushTime = 0;
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type_name\":\"contract\",\"type\":1,\"contract_id\":\"73\"}");
        assertEquals(AuthenticActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Type 3 shows a notice that closes itself after three seconds. */
    @Test
    public void noticePushClosesAfterThreeSeconds() throws Exception {
        tenant(2, true);
        // Type 3 carries its text in subtitle and has no contract id.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type_name\":\"contract\",\"type\":3,\"subtitle\":\"合同已生效\"}");
        MyDialogActivity notice = Robolectric.buildActivity(MyDialogActivity.class, started()).setup().get();
        assertTrue(texts(notice).contains("合同已生效"));
        // The looper clock moves 2 s and then 2 s more: the notice is still open at 2 s and
        // finishing by 4 s, and pushPaused is false afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!notice.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(notice.isFinishing());
        assertTrue(!MessagePusher.pushPaused);
    }

    /** Type 6 (eviction): confirming refreshes the user and returns to the main screen. */
    @Test
    public void evictionPushRefreshesAndReturnsHome() throws Exception {
        tenant(2, true);
        HouseMainActivity main = openMain();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type_name\":\"contract\",\"type\":6,\"subtitle\":\"您已退租\"}");
        final MyDialogActivity dialog = Robolectric.buildActivity(MyDialogActivity.class, started()).setup().get();
        assertTrue(texts(dialog).contains("您已退租"));
        // Cleared so the last assertion shows that confirming sets the alias again.
        UserDao.getInstance(app).getCurrentUser().jpush_alias = null;
        dialog.findViewById(R.id.tvConfirm).performClick();
        // Confirming refreshes the user over the network, so the looper is pumped until the dialog
        // finishes.
        waitUntil(dialog::isFinishing);
        // The old main screen finishes and a new HouseMainActivity is started in its place.
        assertTrue(main.isFinishing());
        assertEquals(HouseMainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("user_" + UserDao.getInstance(app).getCurrentUser().id, UserDao.getInstance(app).getCurrentUser().jpush_alias);
    }

    /** Tapping a notification: a bill push opens its bill, others the main screen, logged out the login. */
    @Test
    public void tappedNotificationOpensItsScreen() throws Exception {
        tenant(2, true);
        // A tap arrives as ACTION_NOTIFICATION_OPENED; a bill push with billId 88 opens
        // BillDetailActivity with EXTRA_BILL set to 88.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type_name\":\"bill\",\"type\":2,\"billId\":\"88\"}");
        Intent bill = started();
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("88", bill.getStringExtra("EXTRA_BILL"));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type_name\":\"contract\",\"type\":1}");
        assertEquals(HouseMainActivity.class.getName(), started().getComponent().getClassName());

        // Logged out, the same bill tap starts the login screen.
        tenant(2, false);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type_name\":\"bill\",\"type\":2,\"billId\":\"88\"}");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }
}
