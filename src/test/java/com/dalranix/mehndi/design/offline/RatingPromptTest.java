/*
 * Checks the launch-counted rating prompt kept in the apprater preferences. Each launch adds one
 * to the count. Once the count reaches fifteen and a week has passed since the first launch, a
 * dialog offers rate, later and no. Each test seeds the count and first-launch time, then launches
 * through the launcher intent. The last test covers the separate RateDialog that back shows.
 */
package com.dalranix.mehndi.design.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import app.design.gallery.core.base.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
    /**
     * Milliseconds per day, the unit of System.currentTimeMillis.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    private SharedPreferences prefs() {
        // Robolectric gives every test a fresh application, so these values carry over only
        // between launches within one test.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    /** Records launches so far and the first launch's age, then launches the app once more. */
    private MainActivity launchAfter(long launches, long firstLaunchAgo) throws Exception {
        // The launch below adds one, so a seed of n makes it launch n + 1; the first launch is
        // dated firstLaunchAgo milliseconds back.
        prefs().edit().putLong("launch_count", launches)
                .putLong("date_firstlaunch", System.currentTimeMillis() - firstLaunchAgo).commit();
        return Screens.launch();
    }

    private static Button promptButton(String text) {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt's buttons are found by their text among the direct children of the first view
        // in its content.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && text.equals(((Button) buttons.getChildAt(i)).getText().toString())) {
                return (Button) buttons.getChildAt(i);
            }
        }
        // Fails naming the label, so a changed button text shows plainly.
        throw new AssertionError("no button " + text);
    }

    @Test
    public void fifteenthLaunchAWeekAfterTheFirstShowsThePrompt() throws Exception {
        // 14 + 1 = 15 launches, and a week plus one minute is just past the age limit, so both
        // thresholds are met.
        MainActivity activity = launchAfter(14, 7 * DAY + 60_000);
        promptButton("Rate Mehndi Designs Offline").performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MainActivityTest.STORE_PAGE, store.getDataString());
        // Rating also sets the opt-out flag.
        assertTrue(prefs().getBoolean("dontshowagain", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void launchBeforeFifteenOrBeforeAWeekShowsNoPrompt() throws Exception {
        // 13 + 1 = 14 launches is one short even after 30 days.
        launchAfter(13, 30 * DAY);
        assertNull(ShadowDialog.getLatestDialog());
        // 21 launches, but 6 days is under a week.
        launchAfter(20, 6 * DAY);
        assertNull(ShadowDialog.getLatestDialog());
        // 20 + 1: the launch was counted even though no prompt showed.
        assertEquals(21, prefs().getLong("launch_count", 0));
    }

    @Test
    public void remindLaterRestartsTheCountAndNoThanksStopsThePrompt() throws Exception {
        launchAfter(14, 8 * DAY);
        promptButton("Remind me later").performClick();
        // The -1 default proves the key was written, and written as 0.
        assertEquals(0, prefs().getLong("launch_count", -1));
        assertFalse(prefs().getBoolean("dontshowagain", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Seeding 14 again shows the prompt again after the reset.
        launchAfter(14, 8 * DAY);
        promptButton("No, thanks").performClick();
        assertTrue(prefs().getBoolean("dontshowagain", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onceStoppedNoLaunchIsCounted() throws Exception {
        // The flag is set before the launch.
        prefs().edit().putBoolean("dontshowagain", true).commit();
        launchAfter(40, 30 * DAY);
        // The count stays at 40, so with the flag set launches are no longer counted.
        assertEquals(40, prefs().getLong("launch_count", 0));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backShowsRateDialogWhoseButtonsRateCancelOrLeave() throws Exception {
        MainActivity activity = Screens.launch();
        // Back on the home screen shows RateDialog, not the launch prompt.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof RateDialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog handles button clicks through a message on the main looper, so the looper is
        // drained before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivityTest.STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel only closes; the activity keeps running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
