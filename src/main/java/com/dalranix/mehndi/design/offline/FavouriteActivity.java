/*
 * Lists the favourite designs, using DbHelper.getFavouriteIds to read the stored ids and showing
 * them through a DesignAdapter with Category "7". The drawer can switch the grid to any of the six
 * DesignIds arrays, which shows the Favbtn, or back to favourites, which hides it. Every switch
 * rewrites the Category extra on the activity's own intent before the grid is used, because
 * DesignAdapter reads that extra when an image is tapped. Banner and interstitial loading, the
 * periodic interstitial task and their teardown follow the same lifecycle order as in
 * DesignActivity.
 */
package com.dalranix.mehndi.design.offline;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.design.gallery.core.base.DbHelper;
import app.design.gallery.core.base.DesignIds;
import app.design.gallery.DesignAdapter;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FavouriteActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public RecyclerView recyclerView;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;
    public TextView titleText;
    public ImageButton favButton;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public ScheduledExecutorService scheduler;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses DesignActivity's layout, so the grid, drawer, ad container and Favbtn ids are
        // shared.
        setContentView(R.layout.activity_design);

        final String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
        final String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";


        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, bannerPlacementId, AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.adcontainer1);

        adContainer.addView(adView);
        adView.loadAd();

        interstitialAd = new InterstitialAd(this, interstitialPlacementId);
        interstitialAd.loadAd();
        recyclerView = findViewById(R.id.recyclerView);

        GridLayoutManager lm = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(lm);

        NavigationView navigationView = findViewById(R.id.nav_view2);
        navigationView.setNavigationItemSelectedListener(this);

        favButton = findViewById(R.id.Favbtn);
        // Hidden while the favourites are shown. A drawer category makes it visible again, and a
        // click then reloads the favourites.
        favButton.setVisibility(View.GONE);
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the initial load below: fetch the ids, close the database, then rebuild
                // the adapter and the title.
                Intent intent = getIntent();

                DbHelper helper = new DbHelper(FavouriteActivity.this);

                SQLiteDatabase database = helper.getWritableDatabase();

                // getFavouriteIds reads from the open database, and the returned array stays
                // usable after the close on the next line.
                int[] favdesignids = helper.getFavouriteIds(database, FavouriteActivity.this);
                database.close();
                RecyclerView.Adapter adapter  = null;
                // The value 7 is outside the 1 to 6 that DesignActivity handles; here it only
                // travels to FullActivity when an image is tapped.
                intent.putExtra("Category", "7");
                adapter = new DesignAdapter(favdesignids, FavouriteActivity.this, intent);
                recyclerView.setAdapter(adapter);
                setupDrawer("Favourite Designs");
            }
        });

        Intent intent = this.getIntent();
        DbHelper helper = new DbHelper(this);

        SQLiteDatabase database = helper.getWritableDatabase();

        // The id array is a snapshot: unfavouriting in the grid changes only the table and the
        // icon, so the design stays listed until the favourites are loaded again.
        int[] favdesignids = helper.getFavouriteIds(database, FavouriteActivity.this);
        database.close();
        RecyclerView.Adapter adapter  = null;
        intent.putExtra("Category", "7");
        adapter = new DesignAdapter(favdesignids, FavouriteActivity.this, intent);
        recyclerView.setAdapter(adapter);
        setupDrawer("Favourite Designs");
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        String categoryName = "";
        DesignIds designIds = new DesignIds();
        DesignAdapter adapter = null;

        // The launch intent is shared with every adapter built here, so rewriting its Category
        // extra after construction still reaches them.
        Intent intent = this.getIntent();
        switch (item.getItemId()) {
            case R.id.FavouriteMenu:
                // Queries the table again, so favourites changed since the last load are shown.
                DbHelper helper = new DbHelper(this);

                SQLiteDatabase database = helper.getWritableDatabase();

                int[] favdesignids = helper.getFavouriteIds(database, this);
                database.close();


                intent.putExtra("Category", "7");
                adapter = new DesignAdapter(favdesignids, this, intent);

                categoryName = "Favourite Designs";
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                // The Favbtn is hidden on the favourites view and visible on every category view.
                favButton.setVisibility(View.GONE);
                break;
            case R.id.FrontMenu:
                adapter = new DesignAdapter(designIds.arrayCat1, this, intent);
                intent.putExtra("Category", "1");
                categoryName = "Front Hand Designs";
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                favButton.setVisibility(View.VISIBLE);
                break;
            case R.id.FingerMenu:
                adapter  = new DesignAdapter(designIds.arrayCat2, this, intent);
                intent.putExtra("Category", "2");
                categoryName = "Finger Designs";
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                favButton.setVisibility(View.VISIBLE);
                break;
            case R.id.BackMenu:
                adapter  = new DesignAdapter(designIds.arrayCat3, this, intent);
                intent.putExtra("Category", "3");
                categoryName = "Back Hand Designs";
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                favButton.setVisibility(View.VISIBLE);
                break;
            case R.id.weddingMenu:
                adapter  = new DesignAdapter(designIds.arrayCat4, this, intent);
                intent.putExtra("Category", "4");
                categoryName = "Wedding Designs";
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                favButton.setVisibility(View.VISIBLE);
                break;
            case R.id.ArmMenu:
                adapter  = new DesignAdapter(designIds.arrayCat5, this, intent);
                intent.putExtra("Category", "5");
                categoryName = "Arm Designs";
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                favButton.setVisibility(View.VISIBLE);
                break;
            case R.id.FootMenu:
                adapter  = new DesignAdapter(designIds.arrayCat6, this, intent);
                intent.putExtra("Category", "6");
                categoryName = "Foot Designs";
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                favButton.setVisibility(View.VISIBLE);
                break;
        }

        // Closes the drawer for any item, including ids no case matches.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The field is non-null only while the activity is started, so a second onStart cannot add
        // another task.
        if(scheduler == null )
        {
            scheduler =  Executors.newSingleThreadScheduledExecutor();
            // The first tick comes 30 seconds after onStart, then one every 100 seconds at a fixed
            // rate until onStop.
            scheduler.scheduleAtFixedRate
                    (new Runnable() {
                        public void run() {
                            Log.i("hello", "world");

                            // The scheduled task runs off the UI thread, so the ad work is posted
                            // back to it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the UI thread; a still-loading ad skips this tick,
                                    // and an invalidated one is not shown but replaced by a newly
                                    // loading instance.
                                    if(interstitialAd != null && interstitialAd.isAdLoaded())
                                    {
                                        if(interstitialAd.isAdInvalidated())
                                        {
                                            interstitialAd =  new InterstitialAd(FavouriteActivity.this,"YOUR_INTERSTITIAL_PLACEMENT_ID");
                                            interstitialAd.loadAd();
                                            return;
                                        }

                                        // Shows the loaded ad, then points the field at a newly
                                        // loading instance for a later tick.
                                        interstitialAd.show();
                                        interstitialAd =  new InterstitialAd(FavouriteActivity.this,"YOUR_INTERSTITIAL_PLACEMENT_ID");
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
        // Cancels the pending task; the null lets onStart build a fresh executor next time.
        scheduler.shutdownNow();
        scheduler = null;
    }

    @Override
    public void onDestroy() {
        // Releases the banner and the interstitial instance the scheduler created last, before the
        // superclass teardown.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }


    /**
     * Re-finds the drawer views and sets the title; called on every category switch here, each
     * time building a new ActionBarDrawerToggle.
     */
    public final void  setupDrawer(String title)
    {
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.tooltext);
        titleText.setText(title);
        // The toolbar must be the action bar before the toggle is attached to it.
        this.setSupportActionBar(toolbar);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name,
                R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        // Syncs the toggle icon with the drawer's current open or closed state.
        drawerToggle.syncState();
    }
}
