package com.calnenix.android.zuwojia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The start: launches the manifest's launcher activity under Robolectric (the host) with the
 * backend stand-in running, starts each screen the app asks for as the system would, and prints
 * what each screen shows. Run it alone with: mvn -B test -Dtest=AppStart
 */
public class AppStart extends AppTest {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<?> type = Class.forName(launchers.get(0).activityInfo.name);
        Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class), main).setup().get();
        for (int i = 0; screen != null && i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            for (int wait = 0; wait < 20; wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("[screen] " + screen.getClass().getSimpleName() + ": " + texts(screen));
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
