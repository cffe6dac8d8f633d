package com.dalranix.mehndi.design.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.example.mehndi.design.offline";

    /** Starts the app as its users do: the activity that the manifest's launcher intent names. */
    static MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(screen, launcher).setup().get();
    }

    @Test
    public void homeScreenOpensWithToolbarBannerCardsAndShare() throws Exception {
        MainActivity activity = launch();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.drawerToggle);
        LinearLayout ads = activity.findViewById(R.id.adcontainer1);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(activity.shareButton.isShown());
    }

    @Test
    public void categoryCardOpensDesignActivityOnThatCategory() throws Exception {
        MainActivity activity = launch();
        activity.categoryCard4.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4", started.getStringExtra("Category"));
    }

    @Test
    public void shareButtonAndDrawerShareStartChooserOverTextLink() throws Exception {
        MainActivity activity = launch();
        activity.shareButton.performClick();
        assertTextShareChooser(shadowOf(activity).getNextStartedActivity());
        selectDrawerItem(activity, R.id.ShareMenu);
        assertTextShareChooser(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerSupportAndPrivacyViewPagesExitFinishesAndDrawerCloses() throws Exception {
        MainActivity activity = launch();
        selectDrawerItem(activity, R.id.SupportMenu);
        Intent support = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals(STORE_PAGE, support.getDataString());
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        selectDrawerItem(activity, R.id.PrivacyMenu);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy.example/home", privacy.getDataString());
        selectDrawerItem(activity, R.id.ExitMenu);
        assertTrue(activity.isFinishing());
    }

    static void assertTextShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/*", send.getType());
        assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void selectDrawerItem(MainActivity activity, int itemId) {
        activity.drawerLayout.openDrawer(Gravity.START, false);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        // The host draws no frames, so the drawer's close animation is stepped by hand.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.drawerLayout.computeScroll();
        }
    }
}
