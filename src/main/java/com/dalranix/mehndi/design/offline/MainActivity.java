/*
 * Home screen that shows a banner ad, may ask for an app rating, and opens design categories. Six
 * category cards start DesignActivity with a category number "1" to "6" passed as a string extra.
 * A share button and a navigation drawer offer the store link, a privacy page and exit. Rating
 * state lives in the "apprater" preferences: a launch count, the first-launch time and a flag to
 * stop asking. The same editor is handed to the dialog's button listeners.
 */
package com.dalranix.mehndi.design.offline;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import app.design.gallery.core.base.NoThanksClickListener;
import app.design.gallery.core.base.RateClickListener;
import app.design.gallery.core.base.RateDialog;
import app.design.gallery.core.base.RemindLaterClickListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener{


    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;
    public ImageButton shareButton;
    public CardView categoryCard1;
    public CardView categoryCard2;
    public CardView categoryCard3;
    public CardView categoryCard4;
    public CardView categoryCard5;
    public CardView categoryCard6;
    public AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The ads SDK is initialised before the banner view is created. The banner is added to
        // adcontainer1, starts loading at once, and is destroyed in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(MainActivity.this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.adcontainer1);
        adContainer.addView(adView);
        adView.loadAd();


        // Once "dontshowagain" is true, launches are no longer counted and this screen never
        // builds the rating dialog.
        final SharedPreferences prefs= getSharedPreferences("apprater", MODE_PRIVATE);
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // Zero means no first launch has been recorded yet, so the current time is stored as
            // the first launch.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }
            // Ask for a rating after at least 15 launches and 7 days since the first launch
            if (launch_count >= 15) {
                // 7*24*60*60*1000 is 604,800,000 ms, which is seven days and still fits in an int.
                // For example, a 15th launch on day 3 shows nothing, but the check repeats on
                // every later launch as the count keeps growing.
                if (System.currentTimeMillis() >= date_firstLaunch + (7 * 24 * 60 * 60 * 1000)) {
                    final Dialog dialog = new Dialog(MainActivity.this);
                    dialog.setTitle("Rate Mehndi Designs Offline");
                    LinearLayout ll = new LinearLayout(MainActivity.this);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setBackgroundColor(Color.parseColor("#FF676DDB"));

                    TextView tv = new TextView(MainActivity.this);
                    tv.setText("If you enjoy using Mehndi Designs Offline, please take a moment to rate it. Thanks for your support!");
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setWidth(600);
                    tv.setPadding(4, 0, 4, 10);
                    ll.addView(tv);

                    Button b1 = new Button(MainActivity.this);
                    b1.setText("Rate Mehndi Designs Offline");
                    // Each button gets the dialog and this editor. The editor is committed further
                    // down in onCreate, before the user can tap any button, because show does not
                    // block.
                    b1.setOnClickListener(new RateClickListener(MainActivity.this,dialog,editor));
                    ll.addView(b1);

                    Button b2 = new Button(MainActivity.this);
                    b2.setText("Remind me later");
                    b2.setOnClickListener(new RemindLaterClickListener(dialog,editor));
                    ll.addView(b2);

                    Button b3 = new Button(MainActivity.this);
                    b3.setText("No, thanks");
                    b3.setOnClickListener(new NoThanksClickListener(editor,dialog));
                    ll.addView(b3);

                    dialog.setContentView(ll);
                    dialog.show();
                }

            }
            // Writes the updated count and first-launch time on every launch while the dialog is
            // still enabled.
            editor.commit();
        }

        //nav Draw Bar:
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //DreawToggle
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.app_name,R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        categoryCard1 = findViewById(R.id.btn1);
        categoryCard2 = findViewById(R.id.btn2);
        categoryCard3 = findViewById(R.id.btn3);
        categoryCard4 = findViewById(R.id.btn4);
        categoryCard5 = findViewById(R.id.btn5);
        categoryCard6 = findViewById(R.id.btn6);
        categoryCard1.setOnClickListener(this);
        categoryCard2.setOnClickListener(this);
        categoryCard3.setOnClickListener(this);
        categoryCard4.setOnClickListener(this);
        categoryCard5.setOnClickListener(this);
        categoryCard6.setOnClickListener(this);
        shareButton = findViewById(R.id.sharebtn);
        shareButton.setOnClickListener(this);
        NavigationView navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);




    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        Intent intent;
        // Every item, including exit, closes the drawer and returns true, marking the item as
        // handled.
        switch(item.getItemId()){
            case R.id.ExitMenu:
                finish();
                break;
            case R.id.ShareMenu:
                 intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/*");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.mehndi.design.offline");
                startActivity(Intent.createChooser(intent,"share Via"));
                break;
            case R.id.SupportMenu:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.mehndi.design.offline"));
                startActivity(intent);
                break;
            case R.id.PrivacyMenu:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://privacy.example/home"));
                startActivity(intent);
                break;
        }
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen by itself. It shows RateDialog
        // instead.
        new RateDialog(this).show();

    }

    @Override
    public void onClick(View view) {
        // Starts null. The default case returns early, so startActivity only ever receives an
        // intent set by one of the matched cases.
        Intent intent = null;
        switch (view.getId()){
            case R.id.btn1:
                intent = new Intent(MainActivity.this,DesignActivity.class);
                intent.putExtra("Category","1");
                break;
            case R.id.btn2:
                intent = new Intent(MainActivity.this,DesignActivity.class);
                intent.putExtra("Category","2");
                break;
            case R.id.btn3:
                intent = new Intent(MainActivity.this,DesignActivity.class);
                intent.putExtra("Category","3");
                break;
            case R.id.btn4:
                intent = new Intent(MainActivity.this,DesignActivity.class);
                intent.putExtra("Category","4");
                break;
            case R.id.btn5:
                intent = new Intent(MainActivity.this,DesignActivity.class);
                intent.putExtra("Category","5");
                break;
            case R.id.btn6:
                intent = new Intent(MainActivity.this,DesignActivity.class);
                intent.putExtra("Category","6");
                break;
            case R.id.sharebtn:
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/*");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.mehndi.design.offline");
                // The chooser wraps the share intent so that it can be launched by the shared
                // startActivity call below.
                intent = Intent.createChooser(intent,"share Via");
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
