/*
 * Checks the favourites screen reached from a category's favourites button. It must list
 * favourites in the order they were added and hide its own favourites button. A tapped thumbnail
 * must open the viewer with category 7 at that list position. Through the drawer it can switch to
 * a category and back, each time showing a fresh read of the table.
 */
package com.dalranix.mehndi.design.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.design.gallery.DesignAdapter;
import app.design.gallery.DesignPagerAdapter;
import app.design.gallery.core.base.DesignIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {
    private final DesignIds designs = new DesignIds();

    /** Favourites two wedding designs by their hearts, third then first, and opens the favourites. */
    private static FavouriteActivity favouriteTwoAndOpenFavourites() throws Exception {
        // btn4 is the wedding category, arrayCat4.
        DesignActivity grid = Screens.openCategory(R.id.btn4);
        // The third design is stored before the first, so the expected {arrayCat4[2],
        // arrayCat4[0]} can come only from insertion order, not catalogue order.
        Screens.gridItem(grid, 2, R.id.fvrcbtn).performClick();
        Screens.gridItem(grid, 0, R.id.fvrcbtn).performClick();
        grid.favButton.performClick();
        return Screens.next(grid);
    }

    /**
     * Checks the title, the favourites button visibility and the adapter's ids in one call.
     */
    private static void assertShows(FavouriteActivity activity, String title, int favButtonVisibility, int[] designIds) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.tooltext)).getText().toString());
        assertEquals(favButtonVisibility, activity.favButton.getVisibility());
        assertArrayEquals(designIds, ((DesignAdapter) activity.recyclerView.getAdapter()).images);
    }

    @Test
    public void listsFavouritesAndAThumbnailOpensThatFavourite() throws Exception {
        FavouriteActivity activity = favouriteTwoAndOpenFavourites();
        int[] favourites = {designs.arrayCat4[2], designs.arrayCat4[0]};
        // GONE, since this screen is already the favourites list.
        assertShows(activity, "Favourite Designs", View.GONE, favourites);

        Screens.gridItem(activity, 1, R.id.image_view).performClick();
        Intent full = shadowOf(activity).peekNextStartedActivity();
        // Category "7" stands for the favourites list and "1" is the index in it, so the viewer
        // must resolve it to arrayCat4[0].
        assertEquals("7", full.getStringExtra("Category"));
        assertEquals("1", full.getStringExtra("Rposition"));
        FullActivity viewer = Screens.next(activity);
        assertEquals(favourites[1], ((DesignPagerAdapter) viewer.pager.getAdapter()).images[viewer.pager.getCurrentItem()]);
        // The design shown is already stored, so the viewer must report it and add no second row.
        viewer.favButton.performClick();
        assertEquals("Design Already Added To Favourites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerShowsACategoryAndFavouritesOrFavbtnReloadTheFavourites() throws Exception {
        FavouriteActivity activity = favouriteTwoAndOpenFavourites();
        Screens.selectDrawerItem(activity, R.id.nav_view2, R.id.ArmMenu);
        // On a category the favourites button is visible again.
        assertShows(activity, "Arm Designs", View.VISIBLE, designs.arrayCat5);
        Screens.gridItem(activity, 1, R.id.fvrcbtn).performClick();
        // Hearting arm design 1 appends it after the two wedding designs.
        int[] favourites = {designs.arrayCat4[2], designs.arrayCat4[0], designs.arrayCat5[1]};

        Screens.selectDrawerItem(activity, R.id.nav_view2, R.id.FavouriteMenu);
        // Selecting favourites again re-reads the table, so the arm design just added appears
        // third.
        assertShows(activity, "Favourite Designs", View.GONE, favourites);

        Screens.selectDrawerItem(activity, R.id.nav_view2, R.id.FootMenu);
        // Foot design 0 is hearted from the foot category, then the button reloads the list with
        // it in fourth place.
        Screens.gridItem(activity, 0, R.id.fvrcbtn).performClick();
        activity.favButton.performClick();
        assertArrayEquals(new int[]{favourites[0], favourites[1], favourites[2], designs.arrayCat6[0]},
                ((DesignAdapter) activity.recyclerView.getAdapter()).images);
        // After the button reload, the activity's intent must carry category "7".
        assertEquals("7", activity.getIntent().getStringExtra("Category"));
    }
}
