/*
 * Exercises the account flows against the shared backend store: log in, register and password
 * reset by SMS code, session refresh, expiry and maintenance answers, log out and the blacklist
 * notice. Each test seeds a user with tenant(), fills screens through the data bindings that
 * find() locates in the view tree, and reads outcomes from toasts, the next started intent,
 * UserDao and the store. setUp and clean reset the app's static and singleton state before and
 * after every test. A store field that changes the answer for every request, such as maintenance,
 * is put back in a finally block.
 */
package com.calnenix.android.zuwojia.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.AccountManagementBinding;
import com.calnenix.android.zuwojia.databinding.ActivitySettingBinding;
import com.calnenix.android.zuwojia.databinding.LoginActivityBinding;
import com.calnenix.android.zuwojia.databinding.RegisterBinding;
import com.calnenix.android.zuwojia.databinding.ServiceProvisionBinding;
import com.calnenix.android.zuwojia.manager.AppSettings;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.permission.PermissionManager;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.ui.SplashActivity;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;
import com.calnenix.android.zuwojia.ui.signed.MyDialogActivity;
import com.calnenix.android.zuwojia.ui.signed.ServiceProvisionActivity;
import com.calnenix.android.zuwojia.util.ActivityStack;
import com.calnenix.android.zuwojia.util.PasswordHasher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import backend.Store;

public class AccountTest extends AppTest {

    /**
     * The Robolectric application of the running test, read fresh in setUp and handed to each
     * singleton.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // clean() also runs before the test, so activities, a logged-in user or settings left by
        // an earlier test cannot leak in; AppSettings is initialised only after that release.
        clean();
        AppSettings.init(app);
    }

    /** The app's singletons outlive one test's application. */
    @After
    public void clean() {
        // Each of these four is held statically or by a singleton, so each is reset here: the
        // activity stack is emptied, the user logged out, the settings released and message
        // pushing unpaused.
        ActivityStack.getInstance(app).getOpenActivities().clear();
        UserDao.getInstance(app).logout();
        AppSettings.release();
        MessagePusher.pushPaused = false;
    }

    /** A tenant in the stand-in whose password is "123456" (state 2 verified, 0 not). */
    private Store.User tenant(int state, String blackListMsg) {
        Store st = backend.store;
        Store.User u = new Store.User();
        synchronized (st) {
            u.id = st.nextId();
            // The phone is built from the fresh id, so it is unique in the store: id 5 gives
            // "13910000005".
            u.phone = "139" + (10000000 + u.id);
            // The store keeps passwords hashed, which is why later checks compare against
            // PasswordHasher.hash of the expected text.
            u.password = PasswordHasher.hash("123456");
            u.state = state;
            u.blackListMsg = blackListMsg;
            st.users.put(u.id, u);
        }
        return u;
    }

    /** The binding of the given type behind the screen's views. */
    private static <T extends ViewDataBinding> T form(Activity screen, Class<T> type) {
        // The search starts at the decor view, so bindings anywhere in the window are found, not
        // only the content root's.
        return find(screen.getWindow().getDecorView(), type);
    }

    /**
     * Pre-order depth-first search: a view's own binding is tested before its children and the
     * first match wins. A view that is not a ViewGroup ends the loop at its condition, so it is
     * never cast. Returns null when no view in the tree carries a binding of that type.
     */
    private static <T extends ViewDataBinding> T find(View view, Class<T> type) {
        ViewDataBinding b = DataBindingUtil.getBinding(view);
        if (type.isInstance(b)) return type.cast(b);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Builds a new login screen for each call, fills both fields and clicks, then returns at once;
     * the answer arrives later, so callers wait on a toast, isFinishing or the saved user.
     */
    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityBinding f = form(login, LoginActivityBinding.class);
        f.etPhone.setText(phone);
        f.etPassword.setText(password);
        f.loginButton.performClick();
        return login;
    }

    private static Callable<Boolean> toast(String text) {
        // Calling equals on the expected text keeps the check false rather than throwing while the
        // latest toast text is still null.
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the
        // following start or null; only the class name is kept.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Asks for a code on the register screen and returns the one the stand-in sent. */
    private static String askCode(RegisterBinding f, String phone, String purpose) throws Exception {
        f.phoneInput.setText(phone);
        f.verifyCodeButton.performClick();
        // Waiting for the sent toast makes sure the code is in the store before it is read.
        waitUntil(toast("验证码已发送"));
        synchronized (backend.store) {
            // Codes are keyed by phone and purpose, e.g. "13910000005|register"; these tests use
            // "register" and "reset".
            return backend.store.sms.get(phone + "|" + purpose).code;
        }
    }

    private static String passwordOf(Store.User u) {
        synchronized (backend.store) {
            // Read under the store's lock because the app's request that changes the password
            // writes this field.
            return u.password;
        }
    }

    // ---- log in ----

    /** A verified tenant logs in and reaches the main screen; the phone is filled in next time. */
    @Test
    public void verifiedTenantLogsInToMain() throws Exception {
        Store.User u = tenant(2, "");
        LoginActivity login = logIn(u.phone, "123456");
        // The login screen finishing is the sign that the answer was handled.
        waitUntil(login::isFinishing);
        assertEquals(HouseMainActivity.class.getName(), started(login));
        UserEntity user = UserDao.getInstance(app).getCurrentUser();
        assertEquals(String.valueOf(u.id), user.id);
        synchronized (backend.store) {
            // The saved token must be one the store issued to this very user.
            assertEquals(Long.valueOf(u.id), backend.store.tokens.get(user.token));
        }
        // A fresh login screen must come up with the phone of the last login already filled in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(u.phone, form(again, LoginActivityBinding.class).etPhone.getText().toString());
    }

    /** An unverified tenant is sent to identity verification. */
    @Test
    public void unverifiedTenantGoesToVerification() throws Exception {
        Store.User u = tenant(0, "");
        LoginActivity login = logIn(u.phone, "123456");
        // The user is saved even though identity verification, not the main screen, is started
        // next.
        waitUntil(() -> UserDao.getInstance(app).isLoggedIn());
        assertEquals(AuthenticActivity.class.getName(), started(login));
    }

    /** A wrong password shows the stand-in's message and stays; empty fields are refused unsent. */
    @Test
    public void wrongOrEmptyPasswordIsRefused() throws Exception {
        Store.User u = tenant(2, "");
        LoginActivity login = logIn(u.phone, "654321");
        waitUntil(toast("手机号或密码错误"));
        // After the wrong password the screen stays, nothing is started and no user is saved.
        assertFalse(login.isFinishing());
        assertNull(started(login));
        assertFalse(UserDao.getInstance(app).isLoggedIn());

        // The store's token count before the empty attempts; it must be unchanged afterwards, so
        // neither attempt created a session.
        int tokens = backend.store.tokens.size();
        LoginActivity empty = logIn(u.phone, "");
        LoginActivityBinding f = form(empty, LoginActivityBinding.class);
        // An empty password leaves the button disabled and brings the "请输入密码" toast; an empty
        // phone with a password brings "请输入手机号".
        assertFalse(f.loginButton.isEnabled());
        waitUntil(toast("请输入密码"));
        f.etPhone.setText("");
        f.etPassword.setText("123456");
        f.loginButton.performClick();
        waitUntil(toast("请输入手机号"));
        assertEquals(tokens, backend.store.tokens.size());
        assertFalse(UserDao.getInstance(app).isLoggedIn());
    }

    // ---- register ----

    /** Get a code, a wrong one is refused, the right one creates the user and opens verification. */
    @Test
    public void registerWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        form(login, LoginActivityBinding.class).tvRegister.performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        RegisterBinding f = form(register, RegisterBinding.class);
        // A fresh store id makes a phone that no user has yet.
        String phone = "137" + (10000000 + backend.store.nextId());
        String code = askCode(f, phone, "register");
        f.passwordInput.setText("abc123");
        f.termsCheckBox.setChecked(true);
        // The wrong code is chosen to differ from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        f.verifyCodeInput.setText(code.equals("000000") ? "111111" : "000000");
        assertTrue(f.submitButton.isEnabled());
        f.submitButton.performClick();
        waitUntil(toast("验证码错误或已过期"));
        assertFalse(register.isFinishing());
        // The refused code must not create a user for the phone.
        assertNull(backend.store.userByPhone(phone));

        f.verifyCodeInput.setText(code);
        f.submitButton.performClick();
        waitUntil(register::isFinishing);
        assertEquals(AuthenticActivity.class.getName(), started(register));
        // The right code creates the user with the hashed password and logs that user in.
        Store.User u = backend.store.userByPhone(phone);
        assertEquals(PasswordHasher.hash("abc123"), passwordOf(u));
        assertEquals(String.valueOf(u.id), UserDao.getInstance(app).getCurrentUser().id);
    }

    /** The terms link opens the terms page at the stand-in's protocol address. */
    @Test
    public void termsLinkOpensTerms() throws Exception {
        // The extra opens RegisterActivity in register mode directly, without the login screen.
        Intent intent = new Intent(app, RegisterActivity.class).putExtra("SAVED_STATE_IS_REGISTER", true);
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        CheckBox agree = form(register, RegisterBinding.class).termsCheckBox;
        ((ViewGroup) agree.getParent()).getChildAt(1).performClick();
        // The terms label is the second child of the checkbox's parent; its start may be queued
        // after the click, so the test polls with peek, which leaves the intent in place for
        // next() to take.
        waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        ServiceProvisionActivity terms = next(register, ServiceProvisionActivity.class);
        assertTrue(texts(terms), texts(terms).contains("注册条款"));
        // The terms web view must load protocol page 1 under the backend's base URL.
        assertEquals(backend.getBaseUrl() + "/pages/protocol/1",
                shadowOf(form(terms, ServiceProvisionBinding.class).wvProvision).getLastLoadedUrl());
    }

    // ---- passwords ----

    /** Forgot password from the login screen; then the old password fails and the new one works. */
    @Test
    public void resetForgottenPassword() throws Exception {
        Store.User u = tenant(2, "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        form(login, LoginActivityBinding.class).tvForgotPassword.performClick();
        RegisterActivity reset = next(login, RegisterActivity.class);
        RegisterBinding f = form(reset, RegisterBinding.class);
        // A code with purpose "reset" is asked for on the same register screen, opened in its
        // forgot-password mode.
        f.verifyCodeInput.setText(askCode(f, u.phone, "reset"));
        f.passwordInput.setText("newpass1");
        f.againPasswordInput.setText("newpass1");
        f.submitButton.performClick();
        waitUntil(reset::isFinishing);
        assertEquals(PasswordHasher.hash("newpass1"), passwordOf(u));

        // After the reset the old password must be refused and the new one must reach the main
        // screen.
        LoginActivity old = logIn(u.phone, "123456");
        waitUntil(toast("手机号或密码错误"));
        assertFalse(old.isFinishing());
        LoginActivity fresh = logIn(u.phone, "newpass1");
        waitUntil(fresh::isFinishing);
        assertEquals(HouseMainActivity.class.getName(), started(fresh));
    }

    /** Account management shows the masked phone and changes the password by SMS. */
    @Test
    public void changePasswordFromAccountManagement() throws Exception {
        Store.User u = tenant(2, "");
        waitUntil(logIn(u.phone, "123456")::isFinishing);
        // The account screen is given the phone to show as an extra.
        Intent intent = new Intent(app, AccountManagementActivity.class).putExtra("LAST_LOGIN_PHONE", u.phone);
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class, intent).setup().get();
        AccountManagementBinding a = form(account, AccountManagementBinding.class);
        // The phone is masked by keeping the first three and last four digits: "13910000005" shows
        // as "139****0005".
        assertEquals(u.phone.substring(0, 3) + "****" + u.phone.substring(7), a.tvPhoneNumber.getText().toString());
        a.llResetPassword.performClick();
        RegisterActivity change = next(account, RegisterActivity.class);
        assertTrue(texts(change).contains("重置密码"));
        RegisterBinding f = form(change, RegisterBinding.class);
        // The reset screen opened from here comes with the user's phone already filled in.
        assertEquals(u.phone, f.phoneInput.getText().toString());
        f.verifyCodeInput.setText(askCode(f, u.phone, "reset"));
        f.passwordInput.setText("changed1");
        // Different passwords in the two fields are refused with "密码不一致" before the matching pair
        // is submitted.
        f.againPasswordInput.setText("changed2");
        f.submitButton.performClick();
        waitUntil(toast("密码不一致"));
        f.againPasswordInput.setText("changed1");
        f.submitButton.performClick();
        waitUntil(change::isFinishing);
        assertEquals(PasswordHasher.hash("changed1"), passwordOf(u));
    }

    // ---- session ----

    /** The splash refreshes the stored user from the stand-in. */
    @Test
    public void splashRefreshesStoredUser() throws Exception {
        Store.User u = tenant(0, "");
        logIn(u.phone, "123456");
        waitUntil(() -> UserDao.getInstance(app).isLoggedIn());
        // The store's user changes after login, so "张三" can only reach the saved user through the
        // splash's refresh.
        synchronized (backend.store) {
            u.state = 2;
            u.realName = "张三";
        }
        AppSettings.markFirstLaunchDone();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> "张三".equals(UserDao.getInstance(app).getCurrentUser().real_name));
        // Advancing the main looper by three seconds lets any delayed step of the splash run
        // before its started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HouseMainActivity.class.getName(), started(splash));
    }

    /** Code -1 (token no longer valid) clears the stored user and opens the login screen. */
    @Test
    public void expiredSessionOpensLogin() throws Exception {
        Store.User u = tenant(2, "");
        waitUntil(logIn(u.phone, "123456")::isFinishing);
        synchronized (backend.store) {
            // The app keeps its saved token while the store no longer knows it.
            backend.store.tokens.remove(UserDao.getInstance(app).getToken());
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A running task whose top activity is the settings screen is given to the ActivityManager
        // shadow, so code that asks for the task's top activity sees SettingActivity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, SettingActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The splash's request carries the removed token.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> !UserDao.getInstance(app).isLoggedIn());
        waitUntil(toast("登录已失效，请重新登录"));
        // The login intent is read from the application's shadow, so it was started from the
        // application context, and the settings screen must be finished.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /** Code 503 shows the maintenance dialog with the stand-in's message. */
    @Test
    public void maintenanceShowsDialog() throws Exception {
        Store.User u = tenant(2, "");
        synchronized (backend.store) {
            // maintenance lives in the shared store, so the finally block clears it even when an
            // assertion fails; otherwise later tests would still get the maintenance answer.
            backend.store.maintenance = "系统维护中，请稍后再试";
        }
        try {
            LoginActivity login = logIn(u.phone, "123456");
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("系统维护中，请稍后再试", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
            assertFalse(login.isFinishing());
            // Cancelling closes the dialog and leaves the login screen open.
            dialog.findViewById(R.id.tvCancel).performClick();
            assertFalse(dialog.isShowing());
        } finally {
            synchronized (backend.store) {
                backend.store.maintenance = null;
            }
        }
    }

    // ---- log out ----

    /** Log out from the settings ends the session; the next start reaches the login guide. */
    @Test
    public void logOutFromSettings() throws Exception {
        Store.User u = tenant(2, "");
        waitUntil(logIn(u.phone, "123456")::isFinishing);
        // The token is kept before logging out so its removal from the store can be checked.
        final String token = UserDao.getInstance(app).getToken();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ActivitySettingBinding s = form(settings, ActivitySettingBinding.class);
        assertEquals(View.VISIBLE, s.logoutButton.getVisibility());
        s.logoutButton.performClick();
        // Confirming in the dialog clears the saved user at once, while the token's removal from
        // the store happens later and is waited for.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLoginout).performClick();
        assertFalse(UserDao.getInstance(app).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), started(settings));
        waitUntil(toast("退出成功"));
        waitUntil(() -> {
            synchronized (backend.store) {
                return !backend.store.tokens.containsKey(token);
            }
        });

        // After the logout the splash, past its first launch, leads to the login guide.
        AppSettings.markFirstLaunchDone();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(splash, LoginGuideActivity.class);
    }

    // ---- blacklist ----

    /** A refreshed user with a blacklist message gets the blocking dialog with the hotline. */
    @Test
    public void blacklistNoticeBlocksWithHotline() throws Exception {
        Store.User u = tenant(2, "");
        waitUntil(logIn(u.phone, "123456")::isFinishing);
        synchronized (backend.store) {
            // The message is set in the store after login, so only the splash's refresh brings it
            // into the saved user, which the next wait checks.
            u.blackListMsg = "您已被列入黑名单，请联系客服";
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> u.blackListMsg.equals(UserDao.getInstance(app).getCurrentUser().blackListMsg));
        // The required permissions and the call permission are granted before the main screen is
        // built.
        shadowOf(app).grantPermissions(PermissionManager.getRequiredPermissions());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        HouseMainActivity main = Robolectric.buildActivity(HouseMainActivity.class).setup().get();
        Intent intent;
        // The main screen may start other screens first; the loop drains intents until the
        // dialog's intent or none is left.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && !MyDialogActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertTrue("no blacklist dialog", intent != null);
        MyDialogActivity dialog = Robolectric.buildActivity(MyDialogActivity.class, intent).setup().get();
        assertTrue(texts(dialog), texts(dialog).contains("您已被列入黑名单，请联系客服"));
        // onKeyDown returning true for back means the key is consumed, so back does not leave the
        // dialog.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        dialog.findViewById(R.id.tvConfirm).performClick();
        // Confirming starts a dial intent for the hotline number while the dialog stays open.
        Intent dial = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getDataString());
        assertFalse(dialog.isFinishing());
    }
}
