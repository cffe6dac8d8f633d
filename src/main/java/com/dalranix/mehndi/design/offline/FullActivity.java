/*
 * Shows a swipeable full-screen pager of design images for one category and lets the user save,
 * share or favourite the image on the current page. The launching intent gives a category number
 * and a start position as strings. Categories 1 to 6 take their drawable ids from DesignIds
 * arrays, and category 7 takes them from the favourites table read through DbHelper. Each button
 * handler rebuilds the same id list from the stored category and indexes it with the pager's
 * current item, so that list must match the one given to the adapter. A save that needs storage
 * permission finishes in onRequestPermissionsResult, and an interstitial ad is scheduled between
 * onStart and onStop.
 */
package com.dalranix.mehndi.design.offline;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.design.gallery.DesignPagerAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.design.gallery.core.base.DbHelper;
import app.design.gallery.core.base.DesignIds;

import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FullActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Raw "Category" extra as received. It is parsed into category below, and only the parsed
     * number drives the later lookups.
     */
    public String CategoryName ;
    public int category;
    public int designId;
    public int position;
    /**
     * Scratch image holder that each save or share overwrites. It only ever holds the last image
     * resolved, so nothing depends on its value between clicks.
     */
    public Bitmap previewBitmap;
    public BitmapDrawable previewDrawable;
    public ViewPager pager ;
    public InterstitialAd interstitialAd;
    public ImageButton favButton;
    public ImageButton saveButton;
    public ImageButton shareButton;
    /**
     * Non-null only between onStart and onStop. onStart uses this null check so that a second
     * onStart does not schedule a second ad timer.
     */
    public ScheduledExecutorService adExecutor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full);
        // The ad starts loading as soon as the screen is created, so the first scheduled tick 30
        // seconds after onStart may already find it loaded.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.loadAd();
        // The action bar shows a custom layout instead of a title. The three buttons are therefore
        // looked up inside that custom view, not in the activity layout.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // An eight-digit hex colour is read as ARGB, so this is black with a high alpha: a mostly
        // opaque dark bar over the images.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#D3000000")));
        getSupportActionBar().setCustomView(R.layout.custom_action_bar);
        // Turns on the up arrow, which onOptionsItemSelected handles as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        View view = getSupportActionBar().getCustomView();
        shareButton = view.findViewById(R.id.ShareBtn);
        favButton = view.findViewById(R.id.FavBtn);
        saveButton = view.findViewById(R.id.SaveBtn);
        saveButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        pager = findViewById(R.id.viewpager);
        DesignIds dIDS = new DesignIds();
        final Intent intent = getIntent();
        CategoryName = intent.getStringExtra("Category");
        // Both extras must be decimal strings. Integer.parseInt throws NumberFormatException for
        // null or non-numeric text, which would stop onCreate here.
        position = Integer.parseInt(intent.getStringExtra("Rposition"));
        category = Integer.parseInt(CategoryName);
        // The category picks which id array backs the pager. A value outside 1 to 7 matches no
        // case, so setAdapter is never called.
        switch (category){
            case 1:
                // The adapter also receives the launching intent along with the id array and this
                // activity.
                DesignPagerAdapter adapter1 = new DesignPagerAdapter(dIDS.arrayCat1, FullActivity.this, intent);
                pager.setAdapter(adapter1);
                break;
            case 2:
                DesignPagerAdapter adapter2 = new DesignPagerAdapter(dIDS.arrayCat2, FullActivity.this, intent);
                pager.setAdapter(adapter2);
                break;
            case 3:
                DesignPagerAdapter adapter3 = new DesignPagerAdapter(dIDS.arrayCat3, FullActivity.this, intent);
                pager.setAdapter(adapter3);
                break;
            case 4:
                DesignPagerAdapter adapter4 = new DesignPagerAdapter(dIDS.arrayCat4, FullActivity.this, intent);
                pager.setAdapter(adapter4);
                break;
            case 5:
                DesignPagerAdapter adapter5 = new DesignPagerAdapter(dIDS.arrayCat5, FullActivity.this, intent);
                pager.setAdapter(adapter5);
                break;
            case 6:
                DesignPagerAdapter adapter6 = new DesignPagerAdapter(dIDS.arrayCat6, FullActivity.this, intent);
                pager.setAdapter(adapter6);
                break;
            case 7:
                // For favourites, the ids are read once for the pager and the database is closed
                // straight away. The returned array stays in use after the close.
                DbHelper helper = new DbHelper(this);
                SQLiteDatabase dbT = helper.getWritableDatabase();
                final int[] favouriteIds = helper.getFavouriteIds(dbT,FullActivity.this);
                dbT.close();
                DesignPagerAdapter adapter7 = new DesignPagerAdapter(favouriteIds, FullActivity.this, intent);
                pager.setAdapter(adapter7);
                break;
        }
        // This runs after the adapter is set, so the position indexes the chosen list. For
        // example, Rposition "3" opens the fourth design of that list.
        pager.setCurrentItem(position);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int Position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        };
        // Add the listener to the pager's listener list
        pager.addOnPageChangeListener(pageChangeListener);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to whichever activity started it. Any other
        // item falls through to the default handling.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Save, share and favourite all share this listener, and the clicked view's id selects the
        // action.
        int id = v.getId();
        switch (id){
            case R.id.SaveBtn:
                int currentItem;
                // Checks whether this process holds WRITE_EXTERNAL_STORAGE. If it does not, the
                // code only requests the permission with request code 101 and returns, and the
                // save runs later in onRequestPermissionsResult if the user grants it.
                if (checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    ActivityCompat.requestPermissions(this, permissions, 101);
                } else {

                    // The current page index is used as an index into the same array the adapter
                    // was built from, so page n maps to entry n.
                    currentItem = pager.getCurrentItem();
                    DesignIds dIDS = new DesignIds();
                    switch (category) {
                        case 1:

                            // The cast assumes each id names a bitmap resource. Any other drawable
                            // type would throw ClassCastException here.
                            previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat1[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                        case 2:

                            previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat2[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                        case 3:

                            previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat3[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                        case 4:

                            previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat4[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                        case 5:

                            previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat5[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                        case 6:

                            previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat6[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                        case 7:
                            // Favourites are read again from the database at click time, not taken
                            // from the array built in onCreate.
                            DbHelper helper = new DbHelper(this);
                            SQLiteDatabase dbT = helper.getWritableDatabase();
                            final int[] favouriteIds = helper.getFavouriteIds(dbT, FullActivity.this);
                            dbT.close();
                            previewDrawable = (BitmapDrawable) getResources().getDrawable(favouriteIds[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                    }
                    // Images go to a "Mehndi Design" folder under the external storage root.
                    // mkdirs returns false when the folder already exists, and that result is not
                    // checked.
                    File SaveLoc = Environment.getExternalStorageDirectory();
                    File dir = new File(SaveLoc.getAbsolutePath() + "/Mehndi Design");
                    dir.mkdirs();
                    // Naming the file after the current epoch milliseconds gives each save a new
                    // name, so earlier saves are not overwritten.
                    String filename = String.format("%d.jpg", System.currentTimeMillis());
                    File outFile = new File(dir, filename);
                    try {
                        FileOutputStream outputStream = new FileOutputStream(outFile);
                        // Quality 100 is the highest JPEG setting.
                        previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();

                        // This broadcast asks the media scanner to index the new file so that
                        // gallery apps can list it.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(outFile);
                        mediaScanIntent.setData(contentUri);
                        this.sendBroadcast(mediaScanIntent);
                        Toast.makeText(FullActivity.this, "Image Saved Succesfully", Toast.LENGTH_SHORT).show();

                    } catch (FileNotFoundException e) {
                        // FileNotFoundException is a subclass of IOException, so it must be caught
                        // first. Both paths log the error and show the same failure toast.
                        e.printStackTrace();
                        Toast.makeText(FullActivity.this, "Image Could Not Be Saved", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(FullActivity.this, "Image Could Not Be Saved", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ShareBtn:

                // Sharing needs no storage permission because it writes only to the app's own
                // cache directory.
                currentItem = pager.getCurrentItem();
                DesignIds dIDS = new DesignIds();
                switch (category) {
                    case 1:

                        previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat1[currentItem]);
                        previewBitmap = previewDrawable.getBitmap();
                        break;
                    case 2:

                        previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat2[currentItem]);
                        previewBitmap = previewDrawable.getBitmap();
                        break;
                    case 3:

                        previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat3[currentItem]);
                        previewBitmap = previewDrawable.getBitmap();
                        break;
                    case 4:

                        previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat4[currentItem]);
                        previewBitmap = previewDrawable.getBitmap();
                        break;
                    case 5:

                        previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat5[currentItem]);
                        previewBitmap = previewDrawable.getBitmap();
                        break;
                    case 6:

                        previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat6[currentItem]);
                        previewBitmap = previewDrawable.getBitmap();
                        break;
                    case 7:
                        DbHelper helper = new DbHelper(this);
                        SQLiteDatabase dbT = helper.getWritableDatabase();
                        final int[] favouriteIds = helper.getFavouriteIds(dbT, FullActivity.this);
                        dbT.close();
                        previewDrawable = (BitmapDrawable) getResources().getDrawable(favouriteIds[currentItem]);
                        previewBitmap = previewDrawable.getBitmap();
                        break;
                }

                try {
                    // Every share writes to cache/images/image.jpg. Each share replaces the
                    // previous file, so only the last shared image is kept.
                    File cachePath = new File(getApplicationContext().getCacheDir(), "images");
                    cachePath.mkdirs(); // don't forget to make the directory
                    FileOutputStream stream = new FileOutputStream(cachePath + "/image.jpg"); // overwrites this image every time
                    previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(FullActivity.this, "Image Could Not Be Shared", Toast.LENGTH_SHORT).show();
                    // Returning here leaves onClick before any URI is built or a chooser is
                    // launched.
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(FullActivity.this, "Image Could Not Be Shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The same cache path is rebuilt for FileProvider. getUriForFile throws
                // IllegalArgumentException unless a provider with this authority is configured to
                // cover that path.
                File imagePath = new File(getApplicationContext().getCacheDir(), "images");
                File imageFile = new File(imagePath, "image.jpg");
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.example.mehndi.design.offline.fileprovider", imageFile);
                if (contentUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The read grant lets the app the user picks open the content URI without its
                    // own file access.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The content resolver asks the provider for the MIME type, which FileProvider
                    // derives from the .jpg extension.
                    shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.mehndi.design.offline");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(Intent.createChooser(shareIntent, "Share Via"));
                }
                break;
            case R.id.FavBtn:
                // A favourite is stored as the design's drawable resource id, not as a page
                // position. It can therefore be resolved again later regardless of category.
                currentItem = pager.getCurrentItem();
                DesignIds dIDS2 = new DesignIds();
                switch (category) {
                    case 1:

                        designId = dIDS2.arrayCat1[currentItem];
                        break;
                    case 2:

                        designId = dIDS2.arrayCat2[currentItem];
                        break;
                    case 3:

                        designId = dIDS2.arrayCat3[currentItem];
                        break;
                    case 4:

                        designId = dIDS2.arrayCat4[currentItem];
                        break;
                    case 5:

                        designId = dIDS2.arrayCat5[currentItem];
                        break;
                    case 6:

                        designId = dIDS2.arrayCat6[currentItem];
                        break;
                    case 7:
                        DbHelper helper = new DbHelper(this);
                        SQLiteDatabase dbT = helper.getWritableDatabase();
                        final int[] favouriteIds = helper.getFavouriteIds(dbT, FullActivity.this);
                        dbT.close();
                        designId = favouriteIds[currentItem];
                        break;
                }
                DbHelper helper = new DbHelper(this);
                SQLiteDatabase db= helper.getWritableDatabase();
                // Looks for an existing row with this id. A count above zero means the design is
                // already a favourite, so no duplicate row is inserted.
                Cursor c = db.rawQuery("SELECT DesignName FROM Designs WHERE DesignName  = " + designId, null);
                String message;
                if(c.getCount()>0){
                    message = "Design Already Added To Favourites" ;
                } else {
                    ContentValues values = new ContentValues();
                    values.put("DesignName",designId);
                    // The new row sets only the DesignName column, holding the resource id.
                    db.insert("Designs",null,values);
                    message = "Design Added To Favourites" ;
                }
                // The cursor and the database are both closed before the result toast is shown.
                c.close();
                db.close();
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                break;
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 101 matches the save request made in onClick. An empty result array is
        // treated the same as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //here is the code for the action that is to be perform
                    int currentItem = pager.getCurrentItem();
                    // This repeats the save from onClick. It uses whatever page is current when
                    // the permission result arrives.
                    DesignIds dIDS = new DesignIds();
                    switch (category) {
                        case 1:

                            previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat1[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                        case 2:

                            previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat2[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                        case 3:

                            previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat3[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                        case 4:

                            previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat4[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                        case 5:

                            previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat5[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                        case 6:

                            previewDrawable = (BitmapDrawable) getResources().getDrawable(dIDS.arrayCat6[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                        case 7:
                            DbHelper helper = new DbHelper(this);
                            SQLiteDatabase dbT = helper.getWritableDatabase();
                            final int[] favouriteIds = helper.getFavouriteIds(dbT, FullActivity.this);
                            dbT.close();
                            previewDrawable = (BitmapDrawable) getResources().getDrawable(favouriteIds[currentItem]);
                            previewBitmap = previewDrawable.getBitmap();
                            break;
                    }
                    File SaveLoc = Environment.getExternalStorageDirectory();
                    File dir = new File(SaveLoc.getAbsolutePath() + "/Mehndi Design");
                    dir.mkdirs();
                    String filename = String.format("%d.jpg", System.currentTimeMillis());
                    File outFile = new File(dir, filename);
                    try {
                        FileOutputStream outputStream = new FileOutputStream(outFile);
                        previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();

                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(outFile);
                        mediaScanIntent.setData(contentUri);
                        this.sendBroadcast(mediaScanIntent);
                        Toast.makeText(FullActivity.this, "Image Saved Succesfully", Toast.LENGTH_SHORT).show();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(FullActivity.this, "Image Could Not Be Saved", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(FullActivity.this, "Image Could Not Be Saved", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // On denial nothing is written. The user must press save again to be asked
                    // once more.
                    Toast.makeText(FullActivity.this, "Storage Permission Needed For this Feature", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Creating the executor only when it is null keeps repeated onStart calls from stacking
        // timers. onStop resets it to null.
        if (adExecutor == null) {

            //Ads:
            adExecutor = Executors.newSingleThreadScheduledExecutor();
            // The first tick comes 30 seconds after scheduling and then one every 100 seconds, for
            // example at 30, 130 and 230 seconds while the screen stays started.
            adExecutor.scheduleAtFixedRate(new Runnable() {

                @Override
                public void run() {
                    Log.i("hello","world");
                    // The timer runs on its own background thread, so the ad is checked and shown
                    // on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Only a loaded ad that is still valid is shown; an invalidated one is
                            // replaced by a newly loading instance for a later tick.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                if (interstitialAd.isAdInvalidated()) {
                                    interstitialAd = new InterstitialAd(FullActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                                    interstitialAd.loadAd();
                                    return;
                                }

                                interstitialAd.show();
                                // Load the next interstitial
                                // A fresh instance is created and loaded right after showing, so a
                                // later tick has an ad to show.
                                interstitialAd = new InterstitialAd(FullActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                                interstitialAd.loadAd();
                            }

                        }
                    });
                }
            }, 30, 100, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // shutdownNow cancels pending ticks. Clearing the field lets the next onStart schedule a
        // fresh timer.
        adExecutor.shutdownNow();
        adExecutor = null;
    }

    @Override
    public void onDestroy() {
        // Releases whichever interstitial is currently held, which may be a replacement created on
        // the last tick rather than the one from onCreate.
        interstitialAd.destroy();
        super.onDestroy();
    }
}
