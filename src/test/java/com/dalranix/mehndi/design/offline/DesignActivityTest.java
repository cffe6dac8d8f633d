/*
 * Checks the category screen reached from a home-screen card. It covers the title and two-column
 * grid, drawer moves to another category or to favourites, and a heart that toggles a stored
 * favourite across a new launch. It also checks that a thumbnail opens the viewer on its design.
 * Each test moves through Screens as a user would, so the intents carry the extras the app itself
 * sets. Expected grids are the DesignIds arrays, compared by value.
 */
package com.dalranix.mehndi.design.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.design.gallery.DesignAdapter;
import app.design.gallery.DesignPagerAdapter;
import app.design.gallery.core.base.DesignIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DesignActivityTest {
    /**
     * A fresh catalogue gives the expected drawable ids for every category.
     */
    private final DesignIds designs = new DesignIds();

    private static int[] shownDesigns(DesignActivity activity) {
        // The cast fails if the grid has any other adapter.
        return ((DesignAdapter) activity.recyclerView.getAdapter()).images;
    }

    @Test
    public void opensOnItsCategoryTitleAndTwoColumnGrid() throws Exception {
        DesignActivity activity = Screens.openCategory(R.id.btn3);
        assertEquals("Back Hand Designs", ((TextView) activity.findViewById(R.id.tooltext)).getText().toString());
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        assertArrayEquals(designs.arrayCat3, shownDesigns(activity));
        // Counts the close-guard cursor reports before binding and again after, so only cursors
        // left open by binding the item change the total.
        long openCursors = Screens.openCursors();
        // Position 2 is the last of the three back-hand designs; laying out the grid binds it
        // here.
        ImageView last = (ImageView) Screens.gridItem(activity, 2, R.id.image_view);
        assertEquals(designs.arrayCat3[2], shadowOf(last.getDrawable()).getCreatedFromResId());
        assertEquals("binding the grid leaves no cursor open", openCursors, Screens.openCursors());
    }

    @Test
    public void drawerShowsACategoryAndFavouritesMenuAndButtonOpenFavourites() throws Exception {
        DesignActivity activity = Screens.openCategory(R.id.btn1);
        // The arm item reloads this same activity with category 5 and starts no new screen.
        Screens.selectDrawerItem(activity, R.id.nav_view2, R.id.ArmMenu);
        assertArrayEquals(designs.arrayCat5, shownDesigns(activity));
        Screens.selectDrawerItem(activity, R.id.nav_view2, R.id.FavouriteMenu);
        assertEquals(FavouriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each intent it returns, so this check sees the intent
        // from the button, not the earlier drawer one.
        activity.favButton.performClick();
        assertEquals(FavouriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heartAddsThenRemovesAFavouriteAndTheStateSurvivesARestart() throws Exception {
        DesignActivity activity = Screens.openCategory(R.id.btn2);
        // Position 1 of the finger grid is arrayCat2[1], the one id the table should then hold.
        ImageButton heart = (ImageButton) Screens.gridItem(activity, 1, R.id.fvrcbtn);
        heart.performClick();
        assertEquals("Design Added To Favourites", ShadowToast.getTextOfLatestToast());
        // The favoritemenu drawable marks a stored design; the favourite drawable marks one that
        // is not stored.
        assertEquals(R.drawable.favoritemenu, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertArrayEquals(new int[]{designs.arrayCat2[1]}, Screens.favourites(activity));

        // A new launch builds a new activity, so the filled heart can only come from the stored
        // row.
        activity = Screens.openCategory(R.id.btn2);
        heart = (ImageButton) Screens.gridItem(activity, 1, R.id.fvrcbtn);
        assertEquals(R.drawable.favoritemenu, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favourite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Removal deletes the row, leaving the table empty.
        assertEquals(0, Screens.favourites(activity).length);
    }

    @Test
    public void thumbnailOpensFullActivityOnThatDesignOfTheCategoryShown() throws Exception {
        DesignActivity activity = Screens.openCategory(R.id.btn1);
        // Switching to finger designs after opening front-hand ones shows that the extras follow
        // the category on screen, not the card that opened it.
        Screens.selectDrawerItem(activity, R.id.nav_view2, R.id.FingerMenu);
        Screens.gridItem(activity, 2, R.id.image_view).performClick();
        // peek leaves the intent queued so that next can start it.
        Intent full = shadowOf(activity).peekNextStartedActivity();
        assertEquals("2", full.getStringExtra("Category"));
        assertEquals("2", full.getStringExtra("Rposition"));
        FullActivity viewer = Screens.next(activity);
        // The viewer must open on index 2 of the finger array, the position that was tapped.
        assertEquals(designs.arrayCat2[2], ((DesignPagerAdapter) viewer.pager.getAdapter()).images[viewer.pager.getCurrentItem()]);
    }
}
