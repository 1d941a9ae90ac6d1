/*
 * Base class for the app's Robolectric tests. One BackendServer is started on a free loopback port
 * for the whole JVM and its address is published as the api.base.url system property; each later
 * test class resets it to its seeded data. Before each test, reflection clears the static instance
 * fields of the app's singletons, and the AppSettings and MessagePusher static state is reset, so
 * nothing carries over from an earlier test's Application. Subclasses use login to register and
 * save a tenant, waitUntil to pump the main looper while network threads finish, next to build the
 * screen a screen started, and texts to read what a screen shows.
 */
package com.calnenix.android.zuwojia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.calnenix.android.zuwojia.manager.AppSettings;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.service.jpush.PushTagAliasManager;
import com.calnenix.android.zuwojia.ui.house.common.DistrictCache;
import com.calnenix.android.zuwojia.ui.house.common.MessagePusher;
import com.calnenix.android.zuwojia.util.ActivityStack;
import com.calnenix.android.zuwojia.util.EventBusManager;
import com.calnenix.android.zuwojia.util.PrefsManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Store;

/**
 * Runs the app under Robolectric (its host) against the backend stand-in on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static so it lives across test classes in one JVM; it is null only before the first class
     * runs.
     */
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            // Port 0 lets the server pick any free port, and the chosen address is published
            // before any test in the class runs.
            backend = BackendServer.start(0);
            System.setProperty("api.base.url", backend.getBaseUrl());
        } else {
            // each test class starts from the seeded data
            backend.reset();
        }
    }

    /** The app's singletons outlive one test's application: each test starts as a new process would. */
    @Before
    public void freshProcess() throws Exception {
        // Each listed class must declare a field named instance, or getDeclaredField throws and
        // every test fails.
        for (Class<?> type : new Class<?>[] {UserDao.class, PrefsManager.class, EventBusManager.class,
                ActivityStack.class, PushTagAliasManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // The null receiver works only because the fields are static; the second null clears
            // the held object.
            instance.set(null, null);
        }
        // Released and then initialised again, this time with the current test's Application.
        AppSettings.release();
        AppSettings.init(RuntimeEnvironment.getApplication());
        // Unpaused, no last push time and no remembered contract ids, so each test starts with no
        // push history.
        MessagePusher.pushPaused = false;
        MessagePusher.lastPushTime = 0;
        MessagePusher.pushedContractIds.clear();
        DistrictCache.setDistricts(null);
    }

    /** A tenant known to the stand-in, logged in where the app keeps its user. */
    protected static Store.User login() {
        // User and token are written under the store's lock because the server reaches the same
        // maps from its own threads.
        Store st = backend.store;
        Store.User u = new Store.User();
        UserEntity user = new UserEntity();
        synchronized (st) {
            u.id = st.nextId();
            // The phone is 137 followed by 10000000 + id: id 5 gives 13710000005, eleven digits
            // and unique per id while the id stays below 90000000.
            u.phone = "137" + (10000000 + u.id);
            u.realName = "李租客";
            st.users.put(u.id, u);
            // Registering the token tenant-<id> in the store makes requests that carry it resolve
            // to this user.
            user.token = "tenant-" + u.id;
            st.tokens.put(user.token, u.id);
        }
        user.id = String.valueOf(u.id);
        // Saving through UserDao is what leaves the app holding this user; its id is the store id
        // as a string.
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        return u;
    }

    /** Lets the main looper run, with the network calls on their threads, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline on the wall clock, not on the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs only main-looper tasks already due; the sleep below gives the network
            // threads time to post their results as new tasks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is checked at least once; the test fails only once the deadline has
            // passed without it holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Starts the screen that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the intent from the shadow's queue, so a second call sees the next started
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        // Class names are compared, so a different activity fails with its component named in the
        // message.
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        // setup takes the screen through create, start, resume and visible, so its views exist on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a screen shows, in view order. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so nothing under a GONE or INVISIBLE view is
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped and each other one is followed by " | ": a screen showing A then
        // B gives "A | B | ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        // Depth first, children in index order, which gives the view order texts promises.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
