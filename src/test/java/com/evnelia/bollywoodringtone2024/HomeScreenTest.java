/*
 * Checks where the home screen's controls lead by reading the intents they record, without opening
 * the targets. Cards, drawer items and bottom-bar items are each tried on a freshly set-up
 * MainActivity. The last test makes only the web rate page resolvable, to check the fallback.
 */
package com.evnelia.bollywoodringtone2024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.evnelia.bollywoodringtone2024.Activity.FavoriteActivity;
import com.evnelia.bollywoodringtone2024.Activity.MainActivity;
import com.evnelia.bollywoodringtone2024.Activity.RingToneListActivity;
import com.evnelia.bollywoodringtone2024.Activity.WallPaperListActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.time.Duration;
import java.util.function.IntFunction;

public class HomeScreenTest extends AppTest {
    private static final String RATE_PAGE = "https://play.google.com/store/apps/details?id=com.evnelia.bollywoodringtone2024";

    @Test
    public void eachCardOpensItsCategory() {
        MainActivity home = home();
        int[] cards = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7};
        // slugs and names line up with the cards by index; for index 2 the expected extras are
        // "Bhojpuri RingTone" and a URL under site.address() ending in "bhojpuri-ringtone.html".
        String[] slugs = {"bollywood", "hindi-bhakti", "bhojpuri", "bhojpuri-bhakti", "animal", "latest", "trending"};
        String[] names = {"Bollywood", "Hindi Bhakti", "Bhojpuri", "Bhojpuri Bhakti", "Animal", "Latest", "Trending"};
        for (int i = 0; i < cards.length; i++) {
            Intent intent = click(home, home.findViewById(cards[i]));
            assertEquals(RingToneListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(names[i] + " RingTone", intent.getStringExtra("CATEGORY_NAME"));
            // The URL starts with the address of the site set before each test, which shows that
            // the app builds it from that property.
            assertEquals(site.address() + "/2024/07/" + slugs[i] + "-ringtone.html", intent.getStringExtra("URL"));
        }
        // The last card opens the wallpaper list instead, and only its name is checked.
        Intent wallpapers = click(home, home.findViewById(R.id.b8));
        assertEquals(WallPaperListActivity.class.getName(), wallpapers.getComponent().getClassName());
        assertEquals("Bollywood Wallpaper", wallpapers.getStringExtra("CATEGORY_NAME"));
    }

    @Test
    public void drawerAndBottomBarItemsOpenTheirTargets() {
        MainActivity home = home();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        BottomNavigationView bottomBar = home.findViewById(R.id.homebottom_navigation);
        // Both selectors return the intent that selecting the item recorded, or null when nothing
        // started, so one loop body checks the drawer and the bottom bar alike.
        IntFunction<Intent> fromDrawer = id -> {
            drawer.getMenu().performIdentifierAction(id, 0);
            return shadowOf(home).getNextStartedActivity();
        };
        IntFunction<Intent> fromBottomBar = id -> {
            bottomBar.setSelectedItemId(id);
            return shadowOf(home).getNextStartedActivity();
        };
        for (IntFunction<Intent> select : java.util.List.of(fromDrawer, fromBottomBar)) {
            assertEquals(FavoriteActivity.class.getName(), select.apply(R.id.nav_favratelist).getComponent().getClassName());
            Intent moreApps = select.apply(R.id.nav_moreApps);
            assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
            assertEquals("https", moreApps.getData().getScheme());
            // Without activity checks, Robolectric records the store-app intent as started, so
            // this first attempt is what the test sees.
            assertEquals("market://details?id=com.evnelia.bollywoodringtone2024", select.apply(R.id.nav_rating).getDataString());
            DrawerLayout drawerLayout = home.findViewById(R.id.drawer_layout);
            // Opened without animation, so the drawer counts as open at once.
            drawerLayout.openDrawer(Gravity.START, false);
            // The home item starts nothing and only closes the drawer, which the loop below lets
            // finish.
            assertNull(select.apply(R.id.nav_home));
            for (int frame = 0; frame < 5; frame++) { // lets the closing slide run to its end
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                drawerLayout.computeScroll();
            }
            assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        MainActivity home = home();
        // With checkActivities on, starting an intent that no activity resolves throws, as on a
        // device without the store app. The browser ResolveInfo makes only the web page
        // resolvable, so the recorded intent is the fallback.
        shadowOf(home.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.View";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(RATE_PAGE)), browser);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_rating, 0);
        assertEquals(RATE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());
    }
}
