/*
 * Opens a category screen from a home-screen card and follows its interstitial ad cycle. The first
 * ad is loaded once the activity has started. After thirty seconds that ad is invalidated and a
 * freshly loaded one takes its place. Stopping the activity shuts down its scheduler and clears
 * the field. Because the timer runs on its own thread, the test sleeps in real time, then drains
 * the main looper to run the work the timer posted.
 */
package com.dalranix.mehndi.design.offline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ScheduledExecutorService;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void interstitialShowsThirtySecondsAfterStartThenTheNextLoadsAndStopEndsTheTimer() throws Exception {
        MainActivity main = Screens.launch();
        main.findViewById(R.id.btn1).performClick();
        ActivityController<DesignActivity> controller =
                Robolectric.buildActivity(DesignActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        DesignActivity activity = controller.get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the work posted during setup, including the first load, before the loaded check.
        looper.idle();
        InterstitialAd first = activity.interstitialAd;
        assertTrue(first.isAdLoaded());

        // The timer is a real thread, so its 30 s pass in real time.
        Thread.sleep(28_000);
        looper.idle();
        // At 28 s, two seconds before the timer is due, the first ad must still be current and
        // valid.
        assertSame(first, activity.interstitialAd);
        assertFalse(first.isAdInvalidated());

        // The extra 4 s brings the total to 32 s, past the 30 s delay with 2 s of slack for thread
        // timing.
        Thread.sleep(4_000);
        looper.idle();
        assertTrue(first.isAdInvalidated());
        assertNotSame(first, activity.interstitialAd);
        // The stand-in loads only through loadAd, on the main thread's next turn.
        assertTrue(activity.interstitialAd.isAdLoaded());
        // Kept here because stopping sets the field to null, and this reference is then the only
        // way to check shutdown.
        ScheduledExecutorService timer = activity.scheduler;

        controller.pause().stop();
        assertTrue(timer.isShutdown());
        assertNull(activity.scheduler);
    }
}
