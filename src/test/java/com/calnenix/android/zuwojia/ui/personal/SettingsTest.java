/*
 * Exercises the settings screen and each screen its entries open. Entries are found by their
 * visible label and clicked through the nearest clickable ancestor. Results are checked in stored
 * preferences, in JPush notification defaults, in the backend store, and in toasts, dialogs and
 * the intents the app starts. Background work is awaited with waitUntil, and main-looper work with
 * idle().
 */
package com.calnenix.android.zuwojia.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityFeedbackBinding;
import com.calnenix.android.zuwojia.service.DownloadService;
import com.calnenix.android.zuwojia.ui.message.MessageSettingActivity;
import com.calnenix.android.zuwojia.util.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import backend.Store;
import cn.jpush.android.api.JPushInterface;

public class SettingsTest extends AppTest {

    /**
     * The application is used for shadow permission grants and to read the activities and services
     * it started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Clicks the settings entry that shows this label. */
    private static void open(Activity screen, String label) {
        // findViewsWithText collects every view whose text contains the label, ignoring case. The
        // first match is taken, then parents are climbed until one has a click listener, because
        // the label is often a child of the clickable row.
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + label, found.isEmpty());
        View v = found.get(0);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the notificationDefaults of JPush builder 1. This is the bit set of
     * Notification.DEFAULT_* flags that the message switches configure.
     */
    private static int defaults() {
        return JPushInterface.getPushNotificationBuilder(1).notificationDefaults;
    }

    /** The push switches are stored, configure the notifications and show again on return. */
    @Test
    public void pushSwitchesAreStoredAndShownAgain() {
        // Both switches start on, so one click on a switch turns it off.
        PrefsManager.getInstance().putBoolean("MESSAGE_SETTING_SOUND", true);
        PrefsManager.getInstance().putBoolean("MESSAGE_SETTING_BING", true);
        SettingActivity setting = settings();
        open(setting, "消息设置");
        MessageSettingActivity switches = next(setting, MessageSettingActivity.class);
        switches.findViewById(R.id.switchSound).performClick();
        // The read uses the opposite of the expected value as its default, so a key that was never
        // written fails the check.
        assertFalse(PrefsManager.getInstance().getBoolean("MESSAGE_SETTING_SOUND", true));
        // With sound off, vibrate and lights remain: DEFAULT_VIBRATE | DEFAULT_LIGHTS.
        assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, defaults());
        switches.finish();

        // back again: sound shows off (one click turns it on), vibration shows on (one click turns it off)
        open(setting, "消息设置");
        switches = next(setting, MessageSettingActivity.class);
        switches.findViewById(R.id.switchBing).performClick();
        assertFalse(PrefsManager.getInstance().getBoolean("MESSAGE_SETTING_BING", true));
        // With both off, only DEFAULT_LIGHTS is left, so lights are kept whatever the switches
        // say.
        assertEquals("both off: neither sound nor vibration", Notification.DEFAULT_LIGHTS, defaults());
        switches.findViewById(R.id.switchSound).performClick();
        assertTrue(PrefsManager.getInstance().getBoolean("MESSAGE_SETTING_SOUND", false));
        // Sound on and vibration off gives DEFAULT_SOUND | DEFAULT_LIGHTS.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS, defaults());
    }

    /** The feedback text reaches the stand-in; empty or blank text is refused and nothing is sent. */
    @Test
    public void feedbackIsSentAndEmptyRefused() throws Exception {
        final Store.User u = login();
        SettingActivity setting = settings();
        open(setting, "意见反馈");
        final FeedbackActivity feedback = next(setting, FeedbackActivity.class);
        ArrayList<View> found = new ArrayList<>();
        feedback.getWindow().getDecorView().findViewsWithText(found, "提交", View.FIND_VIEWS_WITH_TEXT);
        // The data binding is reached through the view found by the submit label, and the content
        // field and submit view are taken from it.
        ActivityFeedbackBinding form = DataBindingUtil.findBinding(found.get(0));
        EditText content = form.etContent;
        View submit = form.tvSubmit;
        assertTrue(texts(feedback), texts(feedback).contains("意见反馈"));
        // Submit starts disabled while the content is empty.
        assertFalse(submit.isEnabled());
        // Three spaces enable the button, but submitting them must show the refusal toast. Blank
        // text is therefore checked on submit, not only while typing.
        content.setText("   ");
        submit.performClick();
        idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        content.setText("");
        assertFalse(submit.isEnabled());

        content.setText("希望增加地图找房");
        submit.performClick();
        // The screen finishes after the send. The store must then hold exactly one feedback entry
        // from this user, with this text.
        waitUntil(feedback::isFinishing);
        synchronized (backend.store) {
            long mine = backend.store.feedback.stream().filter(f -> f.userId == u.id).count();
            assertEquals(1, mine);
            assertTrue(backend.store.feedback.stream().anyMatch(f -> f.userId == u.id && f.content.equals("希望增加地图找房")));
        }
    }

    /** About pages through its three images; contact and help dials the support number. */
    @Test
    public void aboutPagesAndContactDials() {
        SettingActivity setting = settings();
        open(setting, "关于我们");
        ConcerningMainActivity about = next(setting, ConcerningMainActivity.class);
        ViewPager pager = (ViewPager) about.findViewById(R.id.mFixedViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps straight to the last of the three pages without smooth scrolling. Idling lets the
        // pager attach that page.
        pager.setCurrentItem(2, false);
        idle();
        // The last child of the pager is taken as the page just shown, and its image must have a
        // drawable.
        ImageView page = (ImageView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.ivPager);
        assertTrue(page.getDrawable() != null);
        assertFalse(texts(about).contains("立即体验")); // the guide's button is the launch guide's alone

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        open(setting, "联系与帮助");
        ContactHelpActivity help = next(setting, ContactHelpActivity.class);
        ((View) help.findViewById(R.id.tvPhone).getParent()).performClick();
        // getNextStartedActivity returns the intent the click started and removes it from the
        // queue.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getDataString());
    }

    /** The published version that the app has is not offered; a newer one shows the update dialog; "update" downloads the file and opens the installer. */
    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        String installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        synchronized (backend.store) {
            // With the installed version published as the latest, checking for updates must end in
            // the up-to-date toast.
            backend.store.latestVersion = installed;
        }
        SettingActivity setting = settings();
        // The settings screen shows the installed version followed by " | ".
        assertTrue(texts(setting), texts(setting).contains(installed + " | "));
        open(setting, "检查更新");
        waitUntil(() -> "已经是最新版本，无需更新".equals(ShadowToast.getTextOfLatestToast()));

        // The download body is 50000 bytes, and only the length of the downloaded file is compared
        // with it.
        byte[] apk = new byte[50000];
        synchronized (backend.store) {
            backend.store.latestVersion = "99.0.0";
            backend.store.versionLog = "修复问题";
            // A forceUpdate of 0 makes the update optional, and the download intent for an
            // optional update must ask to show progress.
            backend.store.forceUpdate = 0;
            backend.store.downloadPath = "/files/zuwojia-99.apk";
            backend.store.files.put("/files/zuwojia-99.apk", new Store.StoredFile("application/octet-stream", apk));
        }
        open(setting, "检查更新");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("99.0.0", ((android.widget.TextView) dialog.findViewById(R.id.tvUpdateVersion)).getText().toString());
        assertEquals(installed, ((android.widget.TextView) dialog.findViewById(R.id.tvCurrentVersion)).getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.tvConfirm).performClick();
        // The confirm click starts DownloadService. Its extras give a URL ending in the stored
        // path, plus filePath and fileName for where the file goes.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("downloadUrl").endsWith("/files/zuwojia-99.apk"));
        assertTrue("an optional update shows its progress", download.getBooleanExtra("isShowProgress", false));

        // Robolectric only records started services. The service is therefore created and sent
        // startCommand with flags 0 and startId 1 by hand, which runs the download.
        Robolectric.buildIntentService(DownloadService.class, download).create().startCommand(0, 1);
        File file = new File(download.getStringExtra("filePath"), download.getStringExtra("fileName"));
        // The installer is started only after the download ends, so the test waits for that
        // activity before checking the file.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The written file must have the full 50000 bytes.
        assertEquals(apk.length, file.length());
        synchronized (backend.store) {
            backend.store.latestVersion = "";
        }
    }

    /** Clear cache asks first, then empties the cache folder. */
    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        File cached = new File(app.getCacheDir(), "pics/a.jpg");
        // Creates a file in a subfolder of the cache directory, so the clearing must also reach
        // nested files.
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        SettingActivity setting = settings();
        open(setting, "清除缓存");
        // Clear cache first shows an AlertDialog, and its positive button confirms.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the deletion and the toast that follows the confirmation.
        idle();
        assertFalse(cached.exists());
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
    }
}
