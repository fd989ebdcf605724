/*
 * Runs the home screen: a toolbar with a drawer toggle, a navigation drawer, eight category cards
 * and a bottom navigation bar. Card clicks go through MainMenuClickListener objects to the static
 * on...Click helpers, which call private open methods that all funnel into openRingtoneList. That
 * method builds a page address from the category name and starts either the ringtone list or the
 * wallpaper list screen. Drawer items open the favorites screen or external store pages through
 * VIEW intents.
 */
package com.evnelia.bollywoodringtone2024.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.evnelia.bollywoodringtone2024.R;

import app.ui.BottomNavigationListener;
import app.ui.MainMenuClickListener;

/**
 * Implementing NavigationView.OnNavigationItemSelectedListener is what allows this activity to be
 * passed to setNavigationItemSelectedListener.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private BottomNavigationView bottomNavigationView;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    /**
     * The static helpers take the activity as a parameter so code outside the class can reach the
     * private open methods; pos is passed on as the category id, and v is passed along with it.
     */
    public static void onAnimalClick(MainActivity mainActivity, int pos, View v) {
        mainActivity.openAnimalList(pos, v);
    }

    public static void onBhojpuriBhaktiClick(MainActivity mainActivity, int pos, View v) {
        mainActivity.openBhojpuriBhaktiList(pos, v);
    }

    public static void onBhojpuriClick(MainActivity mainActivity, int pos, View v) {
        mainActivity.openBhojpuriList(pos, v);
    }

    public static void onBollywoodClick(MainActivity mainActivity, int pos, View v) {
        mainActivity.openBollywoodList(pos, v);
    }

    public static void onHindiBhaktiClick(MainActivity mainActivity, int pos, View v) {
        mainActivity.openHindiBhaktiList(pos, v);
    }

    public static void onLatestClick(MainActivity mainActivity, int pos, View v) {
        mainActivity.openLatestList(pos, v);
    }

    public static void onTrendingClick(MainActivity mainActivity, int pos, View v) {
        mainActivity.openTrendingList(pos, v);
    }

    public static void onWallpaperClick(MainActivity mainActivity, int pos, View v) {
        mainActivity.openWallpaperList(pos, v);
    }

    /**
     * Each open method only fixes the display name; the view argument is not read, and the id
     * alone decides the target screen in openRingtoneList.
     */
    private void openAnimalList(int categoryId, View view) {
        openRingtoneList("Animal RingTone", categoryId);
    }

    private void openBhojpuriBhaktiList(int categoryId, View view) {
        openRingtoneList("Bhojpuri Bhakti RingTone", categoryId);
    }

    private void openBhojpuriList(int categoryId, View view) {
        openRingtoneList("Bhojpuri RingTone", categoryId);
    }

    private void openBollywoodList(int categoryId, View view) {
        openRingtoneList("Bollywood RingTone", categoryId);
    }

    private void openHindiBhaktiList(int categoryId, View view) {
        openRingtoneList("Hindi Bhakti RingTone", categoryId);
    }

    private void openLatestList(int categoryId, View view) {
        openRingtoneList("Latest RingTone", categoryId);
    }

    private void openTrendingList(int categoryId, View view) {
        openRingtoneList("Trending RingTone", categoryId);
    }

    /**
     * This entry is named as a wallpaper category, but the screen chosen still depends only on the
     * id being 9, not on this name.
     */
    private void openWallpaperList(int categoryId, View view) {
        openRingtoneList("Bollywood Wallpaper", categoryId);
    }

    public final void openFavoriteActivity() {
        startActivity(new Intent(this, FavoriteActivity.class));
    }

    public final void openMoreApps() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev+Studio")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev+Studio")));
        }
    }

    /**
     * The market scheme is tried first; when no installed app handles it, startActivity throws
     * ActivityNotFoundException and the same listing is opened as an https page instead.
     */
    public final void openPlayStore() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.evnelia.bollywoodringtone2024")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.evnelia.bollywoodringtone2024")));
        }
    }

    // Category 9 is the wallpaper list, every other category is a ringtone list
    private void openRingtoneList(String categoryName, int categoryId) {
        // Worked example: "Bollywood RingTone" lower-cases to "bollywood ringtone" and becomes the
        // slug "bollywood-ringtone", so the URL is the base, a fixed path segment, then
        // "/bollywood-ringtone.html".
        String lowerCase = categoryName.toLowerCase();
        String slug = lowerCase.replace(" ", "-");
        // The base comes from the ringtones.site system property and falls back to a built-in
        // default when that property is unset.
        String url = System.getProperty("ringtones.site", "https://ringtones.example") + "/2024/07/" + slug + ".html";
        Intent intent = categoryId == 9 ? new Intent(this, WallPaperListActivity.class) : new Intent(this, RingToneListActivity.class);
        // Both extras are set for either target screen, so the list screens receive the title and
        // the page address under these two keys.
        intent.putExtra("CATEGORY_NAME", categoryName);
        intent.putExtra("URL", url);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The toggle links the toolbar's home button to the drawer; calling syncState after adding
        // the listener makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        this.navigationView.setNavigationItemSelectedListener(this);
        this.bottomNavigationView = (BottomNavigationView) findViewById(R.id.homebottom_navigation);
        CardView cardView = (CardView) findViewById(R.id.b1);
        CardView cardView2 = (CardView) findViewById(R.id.b2);
        CardView cardView3 = (CardView) findViewById(R.id.b3);
        CardView cardView4 = (CardView) findViewById(R.id.b4);
        CardView cardView5 = (CardView) findViewById(R.id.b5);
        CardView cardView6 = (CardView) findViewById(R.id.b6);
        CardView cardView7 = (CardView) findViewById(R.id.b7);
        CardView cardView8 = (CardView) findViewById(R.id.b8);
        // Each card gets its own listener built from this activity and two numbers; the second
        // number follows card order 0 to 7, while the first runs 1, 3, 2, 4, 6, 7, 8, 9.
        cardView.setOnClickListener(new MainMenuClickListener(this, 1, 0));
        cardView2.setOnClickListener(new MainMenuClickListener(this, 3, 1));
        cardView3.setOnClickListener(new MainMenuClickListener(this, 2, 2));
        cardView4.setOnClickListener(new MainMenuClickListener(this, 4, 3));
        cardView5.setOnClickListener(new MainMenuClickListener(this, 6, 4));
        cardView6.setOnClickListener(new MainMenuClickListener(this, 7, 5));
        cardView7.setOnClickListener(new MainMenuClickListener(this, 8, 6));
        cardView8.setOnClickListener(new MainMenuClickListener(this, 9, 7));
        this.bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationListener(19, this));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // The home item and any unmatched id fall through to closing the drawer without opening
        // anything.
        if (itemId != R.id.nav_home) {
            if (itemId == R.id.nav_favratelist) {
                openFavoriteActivity();
            } else if (itemId == R.id.nav_moreApps) {
                openMoreApps();
            } else if (itemId == R.id.nav_rating) {
                openPlayStore();
            }
        }
        // The start-edge drawer closes after every selection.
        // Returning true marks the item as handled.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
