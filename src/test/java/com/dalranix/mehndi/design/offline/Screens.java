/*
 * Navigation helpers for Robolectric tests. They launch the app, follow the last intent a screen
 * started, open a category by its card, pick drawer items, read favourites straight from DbHelper,
 * count cursor close-guard reports and fetch views from a laid-out grid. Every activity is built
 * with setup, so it is created, started, resumed and visible when returned.
 */
package com.dalranix.mehndi.design.offline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.design.gallery.core.base.DbHelper;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.time.Duration;

/** Moves through the app as a user does: from the launcher, by the app's own intents and views. */
final class Screens {
    private Screens() {
    }

    /** Starts the app as its users do: the activity that the manifest's launcher intent names. */
    static MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The cast fails if the manifest's launcher activity changes.
        return (MainActivity) start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the screen that the activity "from" asked for last, with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed once; with none queued, start fails on null.
        return (T) start(shadowOf(from).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        // Resolves the class named by the intent's component, so only explicit intents work;
        // asSubclass throws for a class that is not an activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed on, so the new screen sees the extras the app set.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens a category from the home screen by its card. */
    static DesignActivity openCategory(int cardId) throws Exception {
        MainActivity main = launch();
        // The card click only queues an intent; next starts it.
        main.findViewById(cardId).performClick();
        return next(main);
    }

    /** Picks a drawer item from an open drawer, then lets the drawer's close animation run. */
    static void selectDrawerItem(Activity activity, int navViewId, int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the item is picked on a drawer that is already fully open.
        drawer.openDrawer(Gravity.START, false);
        ((NavigationView) activity.findViewById(navViewId)).getMenu().performIdentifierAction(itemId, 0);
        // The host draws no frames, so the animation is stepped by hand.
        for (int frame = 0; frame < 20; frame++) {
            // 20 steps of 50 ms give one second of looper time, with computeScroll advancing the
            // settle on each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    /** The favourites as the app stores them. */
    static int[] favourites(Context context) {
        // A new helper opens the same database file the app wrote to.
        DbHelper helper = new DbHelper(context);
        // The same ordered query the app uses, so the order matches what the screens show.
        return helper.getFavouriteIds(helper.getReadableDatabase(), context);
    }

    /** How many cursors and cursor windows are open and not yet closed. */
    static long openCursors() {
        // Keeps only close-guard reports whose message mentions Cursor, which covers cursor
        // windows too.
        return ShadowCloseGuard.getErrors().stream().filter(e -> e.getMessage().contains("Cursor")).count();
    }

    /** The view of a grid item, after the grid is laid out. */
    static View gridItem(Activity activity, int position, int viewId) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Measuring with spec 0 (unspecified) and laying out at a fixed 1080 by 1920 makes the
        // grid create and bind holders without a drawing host.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Only positions inside that layout have a holder; any other position returns null and
        // throws here.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }
}
