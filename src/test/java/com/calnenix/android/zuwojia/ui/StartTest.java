/*
 * Checks the splash and guide flow. On first launch the splash opens LaunchActivity after its
 * delay; its ViewPager has three pages, and the button on the last page opens LoginGuideActivity
 * and clears the first-launch flag. A second splash then goes straight to LoginGuideActivity. The
 * other test checks that pressing back on the splash stops the delayed start.
 */
package com.calnenix.android.zuwojia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.manager.AppSettings;
import com.calnenix.android.zuwojia.ui.personal.LoginGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends AppTest {

    /** First start shows the three guide pages; only the last has the button, which ends the guide. */
    @Test
    public void firstStartShowsTheGuideOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper clock three seconds so the splash's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LaunchActivity guide = next(splash, LaunchActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.mFixedViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last page without scrolling; idle lets the pager lay out the pages around
        // it.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View button = null;
        // The pager holds only the current page and its neighbours as children, so with page 2
        // current these are pages 1 and 2; exactly one may show tvNext.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View next = pager.getChildAt(i).findViewById(R.id.tvNext);
            if (next.getVisibility() == View.VISIBLE) {
                assertTrue("only one page shows the button", button == null);
                button = next;
            }
        }
        // At least two pages must be present for the check that the others hide the button to mean
        // anything.
        assertTrue(pager.getChildCount() >= 2 && button != null);
        button.performClick();
        next(guide, LoginGuideActivity.class);
        assertFalse(AppSettings.isFirstLaunch());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(again, LoginGuideActivity.class);
    }

    /** Leaving the splash with back before its delay opens no next screen. */
    @Test
    public void backOnSplashOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // After back, the screen is destroyed and three seconds of looper time run, so any delayed
        // start would have fired by the check.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
