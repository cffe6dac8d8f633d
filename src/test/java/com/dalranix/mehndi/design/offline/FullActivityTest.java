/*
 * Checks the full-screen viewer opened from a finger thumbnail. It covers pager contents and start
 * position, swiping, home closing the viewer, and favouriting the page shown just once. Saving
 * must write a JPEG under external storage, go through the runtime permission request, and then
 * ask for a media scan. Sharing must write a cached JPEG and offer it through a content URI.
 * Failures are forced by putting a plain file where the code needs a folder, and the tests then
 * expect the error toast.
 */
package com.dalranix.mehndi.design.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import app.design.gallery.DesignPagerAdapter;
import app.design.gallery.core.base.DesignIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullActivityTest {
    private final DesignIds designs = new DesignIds();

    /** Opens the viewer on the second finger design, as its thumbnail does. */
    private static FullActivity openSecondFingerDesign() throws Exception {
        // Thumbnail position 1 gives the pager a start page that can still swipe forward to the
        // last design.
        DesignActivity grid = Screens.openCategory(R.id.btn2);
        Screens.gridItem(grid, 1, R.id.image_view).performClick();
        return Screens.next(grid);
    }

    private static int shownDesign(FullActivity viewer) {
        // The design on screen is the adapter id at the pager's current item.
        return ((DesignPagerAdapter) viewer.pager.getAdapter()).images[viewer.pager.getCurrentItem()];
    }

    private static void swipeToNextPage(FullActivity viewer) {
        viewer.pager.beginFakeDrag();
        // A leftward drag of 70% of the width is well past half a page, so ending the drag settles
        // on the next page.
        viewer.pager.fakeDragBy(-viewer.pager.getWidth() * 0.7f);
        viewer.pager.endFakeDrag();
    }

    private static void assertJpeg(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            // JPEG files begin with the start-of-image marker FF D8; these two bytes are enough to
            // tell the format.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    private static File[] savedDesigns() {
        // listFiles returns null when the folder is missing or is not a directory, and this maps
        // that case to a count of 0.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Mehndi Design").listFiles();
        return saved == null ? new File[0] : saved;
    }

    @Test
    public void pagerOpensAtTheGivenDesignSwipesAndHomeCloses() throws Exception {
        FullActivity viewer = openSecondFingerDesign();
        // The pager holds the whole category, three pages, not just the tapped design.
        assertEquals(designs.arrayCat2.length, viewer.pager.getAdapter().getCount());
        assertEquals(designs.arrayCat2[1], shownDesign(viewer));
        swipeToNextPage(viewer);
        assertEquals(designs.arrayCat2[2], shownDesign(viewer));
        // isShown is true only when a view and all its ancestors are visible.
        assertTrue(viewer.shareButton.isShown() && viewer.favButton.isShown() && viewer.saveButton.isShown());
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void favAddsTheShownDesignOnceThenSaysItIsThere() throws Exception {
        FullActivity viewer = openSecondFingerDesign();
        swipeToNextPage(viewer);
        // After the swipe the page shows arrayCat2[2], so that id, not the one the viewer opened
        // on, must be the one stored.
        viewer.favButton.performClick();
        assertEquals("Design Added To Favourites", ShadowToast.getTextOfLatestToast());
        viewer.favButton.performClick();
        assertEquals("Design Already Added To Favourites", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[]{designs.arrayCat2[2]}, Screens.favourites(viewer));
    }

    @Test
    public void saveWithPermissionWritesAJpegAndAsksForAMediaScan() throws Exception {
        FullActivity viewer = openSecondFingerDesign();
        // With the permission already granted, the click saves at once and requests nothing.
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.saveButton.performClick();
        File[] saved = savedDesigns();
        // One click gives exactly one file in the folder.
        assertEquals(1, saved.length);
        assertJpeg(saved[0]);
        assertEquals("Image Saved Succesfully", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(viewer.getApplication()).getBroadcastIntents();
        // The scan request is the last broadcast, and its data must be the file URI of the saved
        // JPEG.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void saveWithoutPermissionAsksThenADenialOnlyToastsAndAGrantSaves() throws Exception {
        FullActivity viewer = openSecondFingerDesign();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        viewer.saveButton.performClick();
        // Without the permission, the click only asks, with request code 101 and the write
        // permission.
        assertEquals(101, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertArrayEquals(storage, shadowOf(viewer).getLastRequestedPermission().requestedPermissions);
        // No system dialog runs here, so the result is delivered by hand; a denial must only toast
        // and write nothing.
        viewer.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage Permission Needed For this Feature", ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedDesigns().length);

        // The app is never granted the permission in this test, so the grant result alone must
        // carry out the save.
        viewer.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, savedDesigns().length);
        assertEquals("Image Saved Succesfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoInsteadOfSaved() throws Exception {
        FullActivity viewer = openSecondFingerDesign();
        File folder = new File(Environment.getExternalStorageDirectory(), "Mehndi Design");
        // The storage root may not exist yet in the test sandbox; creating it lets createNewFile
        // put a plain file where the folder should go.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        viewer.saveButton.performClick();
        viewer.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Image Could Not Be Saved", ShadowToast.getTextOfLatestToast());
        // Clears the first toast so that the next check can only pass on a toast from the
        // already-granted path.
        ShadowToast.reset();
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.saveButton.performClick();
        assertEquals("Image Could Not Be Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShareThatCannotWriteSaysSoAndStartsNoChooser() throws Exception {
        FullActivity viewer = openSecondFingerDesign();
        // A plain file named images in the cache directory blocks the folder that sharing writes
        // into.
        assertTrue(new File(viewer.getCacheDir(), "images").createNewFile());
        viewer.shareButton.performClick();
        assertEquals("Image Could Not Be Shared", ShadowToast.getTextOfLatestToast());
        // When writing fails, no chooser is started.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void shareWritesTheCachedJpegAndSharesItsContentUriInAChooser() throws Exception {
        FullActivity viewer = openSecondFingerDesign();
        viewer.shareButton.performClick();
        File cached = new File(viewer.getCacheDir(), "images/image.jpg");
        assertJpeg(cached);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI, not a file URI, so the receiving app reads the image through the provider
        // and not from the path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.example.mehndi.design.offline.fileprovider", stream.getAuthority());
        assertEquals("image/jpeg", send.getType());
        // This flag lets the chosen app read that one URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
