/*
 * Checks the home screen that the launcher intent opens. It covers the toolbar and drawer toggle,
 * a banner as the first child of its container, six visible category cards, and the share button.
 * It also checks the drawer's share, support, privacy and exit items, and that destroying the
 * activity takes the banner out of its container. Both share paths must start a chooser over a
 * plain-text SEND carrying the store address.
 */
package com.dalranix.mehndi.design.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The same store address that RatingPromptTest compares against.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.example.mehndi.design.offline";

    @Test
    public void homeScreenOpensWithToolbarBannerCardsAndShare() throws Exception {
        MainActivity activity = Screens.launch();
        // A non-null support action bar means a toolbar was set as the action bar.
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.drawerToggle);
        LinearLayout ads = activity.findViewById(R.id.adcontainer1);
        // The banner is added as child 0 of this container.
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // btn1 to btn6 are the six categories; btn4 opening category "4" shows the match.
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(activity.shareButton.isShown());
    }

    @Test
    public void categoryCardOpensDesignActivityOnThatCategory() throws Exception {
        MainActivity activity = Screens.launch();
        activity.categoryCard4.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignActivity.class.getName(), started.getComponent().getClassName());
        // The category goes across as the string "4", not an int.
        assertEquals("4", started.getStringExtra("Category"));
    }

    @Test
    public void shareButtonAndDrawerShareStartChooserOverTextLink() throws Exception {
        MainActivity activity = Screens.launch();
        activity.shareButton.performClick();
        assertTextShareChooser(shadowOf(activity).getNextStartedActivity());
        // The drawer item must build the same chooser as the button.
        Screens.selectDrawerItem(activity, R.id.nav_view, R.id.ShareMenu);
        assertTextShareChooser(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerSupportAndPrivacyViewPagesExitFinishesAndDrawerCloses() throws Exception {
        MainActivity activity = Screens.launch();
        Screens.selectDrawerItem(activity, R.id.nav_view, R.id.SupportMenu);
        Intent support = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals(STORE_PAGE, support.getDataString());
        // Selecting an item closes the drawer; this is checked after selectDrawerItem has stepped
        // the animation through.
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        Screens.selectDrawerItem(activity, R.id.nav_view, R.id.PrivacyMenu);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy.example/home", privacy.getDataString());
        Screens.selectDrawerItem(activity, R.id.nav_view, R.id.ExitMenu);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyingTheHomeScreenReleasesItsBanner() {
        // Built directly, not through Screens, so that the controller is at hand to drive the
        // lifecycle through destroy.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        AdView banner = home.get().adView;
        home.pause().stop().destroy();
        // After destroy the banner must have no parent.
        assertNull(banner.getParent());
    }

    private static void assertTextShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Both paths share a text type and the store address as EXTRA_TEXT.
        assertEquals("text/*", send.getType());
        assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
