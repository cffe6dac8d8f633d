/*
 * Shows one category of designs in a two-column grid, chosen in onCreate by the "Category" string
 * extra, 1 to 6. Each category maps to a DesignIds array wrapped in a DesignAdapter, and
 * setupDrawer sets the title and the drawer toggle. A drawer choice swaps the adapter and rewrites
 * the Category extra on the activity's own intent, which the adapters read when an image is
 * tapped. A banner loads in onCreate. While the activity is started, a single-thread scheduler
 * periodically shows a loaded interstitial and loads a replacement, and onStop cancels it.
 */
package com.dalranix.mehndi.design.offline;

import android.content.Intent;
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

public class DesignActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    public RecyclerView recyclerView;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;
    public TextView titleText;
    /**
     * Parsed from the launch intent; only values 1 to 6 select a design array.
     */
    public int category;
    public ImageButton favButton;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Non-null only between onStart and onStop, so onStart never schedules a second task while one
     * is running.
     */
    public ScheduledExecutorService scheduler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design);

        final String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
        final String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";

        // Initialises the Audience Network SDK before any ad view or interstitial below is
        // created.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, bannerPlacementId, AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.adcontainer1);

        adContainer.addView(adView);
        adView.loadAd();

        interstitialAd = new InterstitialAd(this, interstitialPlacementId);
        // Loaded here, so it may be ready by the scheduler's first tick 30 seconds after onStart.
        interstitialAd.loadAd();


        recyclerView = findViewById(R.id.recyclerView);

        GridLayoutManager lm = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(lm);

        DesignIds designIds = new DesignIds();
        Intent intent = this.getIntent();
        // A missing or non-numeric extra makes parseInt throw NumberFormatException, so the caller
        // must pass a numeric string.
        category = Integer.parseInt(intent.getStringExtra("Category"));
        String categoryName = "";
        // A value outside 1 to 6 sets no adapter and skips setupDrawer, leaving the title text and
        // drawerLayout unset.
        switch (category) {
            case 1:
                categoryName = "Front Hand Designs";
                // The adapter local declared in this case is in scope for the later cases of the
                // same switch, which only assign it.
                RecyclerView.Adapter adapter = new DesignAdapter(designIds.arrayCat1, this, intent);
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                break;
            case 2:
                categoryName = "Finger Designs";
                adapter  = new DesignAdapter(designIds.arrayCat2, this, intent);
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                break;
            case 3:
                categoryName = "Back Hand Designs";
                adapter  = new DesignAdapter(designIds.arrayCat3, this, intent);
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                break;
            case 4:
                categoryName = "Wedding Designs";
                adapter  = new DesignAdapter(designIds.arrayCat4, this, intent);
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                break;
            case 5:
                categoryName = "Arm Designs";
                adapter  = new DesignAdapter(designIds.arrayCat5, this, intent);
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                break;
            case 6:
                categoryName = "Foot Designs";
                adapter  = new DesignAdapter(designIds.arrayCat6, this, intent);
                recyclerView.setAdapter(adapter);
                setupDrawer(categoryName);
                break;
        }

        NavigationView navigationView = findViewById(R.id.nav_view2);
        navigationView.setNavigationItemSelectedListener(this);

        favButton = findViewById(R.id.Favbtn);

        // Opens the favourites list as a new activity on top of this one.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DesignActivity.this, FavouriteActivity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DesignIds designIds = new DesignIds();
        RecyclerView.Adapter adapter = null;

        // This is the same intent object the adapters hold, so a Category extra written after an
        // adapter is built is the value it reads on a later image tap.
        Intent intent = this.getIntent();
        switch (item.getItemId()) {
            // Starts FavouriteActivity and leaves this grid unchanged.
            case R.id.FavouriteMenu:
                Intent intentFav = new Intent(this, FavouriteActivity.class);
                startActivity(intentFav);
                break;
            case R.id.FrontMenu:
                adapter = new DesignAdapter(designIds.arrayCat1, this, intent);
                intent.putExtra("Category", "1");
                recyclerView.setAdapter(adapter);
                break;
            case R.id.FingerMenu:
                adapter  = new DesignAdapter(designIds.arrayCat2, this, intent);
                intent.putExtra("Category", "2");
                recyclerView.setAdapter(adapter);
                break;
            case R.id.BackMenu:
                adapter  = new DesignAdapter(designIds.arrayCat3, this, intent);
                intent.putExtra("Category", "3");
                recyclerView.setAdapter(adapter);
                break;
            case R.id.weddingMenu:
                adapter  = new DesignAdapter(designIds.arrayCat4, this, intent);
                intent.putExtra("Category", "4");
                recyclerView.setAdapter(adapter);
                break;
            case R.id.ArmMenu:
                adapter  = new DesignAdapter(designIds.arrayCat5, this, intent);
                intent.putExtra("Category", "5");
                recyclerView.setAdapter(adapter);
                break;
            case R.id.FootMenu:
                adapter  = new DesignAdapter(designIds.arrayCat6, this, intent);
                intent.putExtra("Category", "6");
                recyclerView.setAdapter(adapter);
                break;
        }

        // Runs for every item, including ids no case matches, and then reports the selection as
        // handled.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        if(scheduler == null )
        {
            scheduler =  Executors.newSingleThreadScheduledExecutor();
            // The first run comes 30 seconds after onStart and then repeats every 100 seconds at a
            // fixed rate until onStop shuts the executor down.
            scheduler.scheduleAtFixedRate
                    (new Runnable() {
                        public void run() {
                            Log.i("hello", "world");

                            // The task runs on the scheduler's thread, so the ad is checked and
                            // shown on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An ad that is not loaded yet simply skips this tick.
                                    if(interstitialAd != null && interstitialAd.isAdLoaded())
                                    {
                                        // An invalidated ad is not shown; a newly loading instance
                                        // replaces it for a later tick.
                                        if(interstitialAd.isAdInvalidated())
                                        {
                                            interstitialAd =  new InterstitialAd(DesignActivity.this,"YOUR_INTERSTITIAL_PLACEMENT_ID");
                                            interstitialAd.loadAd();
                                            return;
                                        }

                                        // After showing, the field is pointed at a newly loading
                                        // instance so a later tick has a fresh ad.
                                        interstitialAd.show();
                                        interstitialAd =  new InterstitialAd(DesignActivity.this,"YOUR_INTERSTITIAL_PLACEMENT_ID");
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
        // shutdownNow cancels the periodic task, and clearing the field lets the next onStart
        // create a new executor.
        scheduler.shutdownNow();
        scheduler = null;
    }

    @Override
    public void onDestroy() {
        // Releases both ad objects; interstitialAd is whichever instance the scheduler created
        // last.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Looks the drawer views up again and sets the title text; every call builds a new
     * ActionBarDrawerToggle.
     */
    public final void  setupDrawer(String title)
    {
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.tooltext);
        titleText.setText(title);
        // The toolbar becomes the action bar before the toggle is built around it.
        this.setSupportActionBar(toolbar);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name,
                R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        // Sets the toggle icon to match the drawer's current open or closed state.
        drawerToggle.syncState();
    }
}
