/*
 * Checks the wallpaper list and wallpaper screens: tiles loaded from the site's page, the
 * not-found case, setting a wallpaper on each choice of screen, and the favorite heart across two
 * instances of the screen. The helpers chain home button b8 to the list and then to a tile,
 * waiting for loading at each step. WallpaperScreens takes the place of WallpaperManager.setBitmap
 * and records the bitmap given to each screen in a static map, which the tests reset and read.
 */
package com.evnelia.bollywoodringtone2024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evnelia.bollywoodringtone2024.Activity.MainActivity;
import com.evnelia.bollywoodringtone2024.Activity.WallPaperListActivity;
import com.evnelia.bollywoodringtone2024.Activity.WallpaperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names an API 36 class and can't load on SDK 35,
 * so this test's shadow keeps the bitmap that each screen is given.
 */
@Config(shadows = WallpaperTest.WallpaperScreens.class)
public class WallpaperTest extends AppTest {
    /**
     * Robolectric routes calls of WallpaperManager.setBitmap(Bitmap, Rect, boolean, int) in this
     * test to this shadow.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperScreens {
        /**
         * Keyed by FLAG_SYSTEM or FLAG_LOCK. Being static, it keeps values between tests unless a
         * test overwrites them.
         */
        static final Map<Integer, Bitmap> SCREENS = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            // which is a bit mask, so FLAG_SYSTEM | FLAG_LOCK stores the same bitmap under both
            // keys, while FLAG_LOCK alone stores it only under FLAG_LOCK; other bits are ignored.
            for (int screen : new int[] {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
                if ((which & screen) != 0) {
                    SCREENS.put(screen, bitmap);
                }
            }
            // A nonzero result reports success, since the real method returns 0 when it fails.
            return 1;
        }
    }

    private static WallPaperListActivity openWallpapers() throws InterruptedException {
        MainActivity home = home();
        WallPaperListActivity list = follow(home, home.findViewById(R.id.b8), WallPaperListActivity.class);
        // Hidden progress bar means the page request has finished, whether or not it found
        // wallpapers.
        waitFor(() -> list.progressBar.getVisibility() == View.GONE);
        return list;
    }

    private static WallpaperActivity openWallpaper(int tile) throws InterruptedException {
        WallPaperListActivity list = openWallpapers();
        // The site's wallpaper folder yields two tiles, so tile must be 0 or 1.
        waitFor(() -> list.gridView.getChildCount() == 2);
        WallpaperActivity wallpaper = follow(list, list.gridView.getChildAt(tile), WallpaperActivity.class);
        // Waiting for a BitmapDrawable ensures the image has loaded, so later steps can read its
        // bitmap.
        waitFor(() -> wallpaper.wallpaperImageView.getDrawable() instanceof BitmapDrawable);
        return wallpaper;
    }

    @Test
    public void theSiteWallpapersShowAsLoadedTiles() throws Exception {
        WallPaperListActivity list = openWallpapers();
        assertEquals("Bollywood Wallpaper", list.getSupportActionBar().getTitle());
        assertEquals(View.GONE, list.notFoundTextView.getVisibility());
        waitFor(() -> list.gridView.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View tile = list.gridView.getChildAt(i);
            ImageView image = tile.findViewById(R.id.imageView);
            // Each tile loads its image on its own, so each is awaited before its progress bar is
            // checked.
            waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
            assertEquals(View.GONE, tile.findViewById(R.id.progressBar).getVisibility());
        }
    }

    @Test
    public void withoutAWallpaperPageTheNotFoundTextShows() throws Exception {
        // Pointing content.site at a path with no page makes the site answer 404.
        System.setProperty("content.site", site.address() + "/missing");
        WallPaperListActivity list = openWallpapers();
        assertEquals(View.VISIBLE, list.notFoundTextView.getVisibility());
    }

    @Test
    public void aTileOpensItsWallpaperWhichIsSetOnTheChosenScreens() throws Exception {
        WallpaperActivity wallpaper = openWallpaper(1);
        // The site sorts the files, so tile 1 is golden_sunset.png, the second image.
        assertEquals(url("bollywood-wallpaper", "golden_sunset.png"), wallpaper.getIntent().getStringExtra("WALLPAPER_URL"));
        int[] choices = {R.id.btn_home_screen, R.id.btn_lock_screen, R.id.btn_both_screens};
        // Expected changes for {system, lock} per choice: home sets only system, lock sets only
        // lock, both sets both.
        boolean[][] changed = {{true, false}, {false, true}, {true, true}};
        Bitmap shown = ((BitmapDrawable) wallpaper.wallpaperImageView.getDrawable()).getBitmap();
        // A 1x1 bitmap unlike the shown one, so a screen left unchanged is told apart from a set
        // one.
        Bitmap before = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < choices.length; i++) {
            // Both screens are reset before each choice, so a value left by the previous round
            // can't pass the check.
            WallpaperScreens.SCREENS.put(WallpaperManager.FLAG_SYSTEM, before);
            WallpaperScreens.SCREENS.put(WallpaperManager.FLAG_LOCK, before);
            // The toast count is taken before the click, so the wait needs a new toast, not the
            // last round's.
            int toasts = shadowOf(wallpaper.getApplication()).getShownToasts().size();
            wallpaper.findViewById(R.id.setWallpaperButton).performClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(choices[i]).performClick();
            assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
            waitFor(() -> shadowOf(wallpaper.getApplication()).getShownToasts().size() > toasts);
            assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
            // The bitmap set must be the one shown in the image view.
            assertEquals(changed[i][0] ? shown : before, WallpaperScreens.SCREENS.get(WallpaperManager.FLAG_SYSTEM));
            assertEquals(changed[i][1] ? shown : before, WallpaperScreens.SCREENS.get(WallpaperManager.FLAG_LOCK));
        }
    }

    @Test
    public void theHeartKeepsItsStateWhenTheScreenOpensAgainAndBackFinishes() throws Exception {
        WallpaperActivity wallpaper = openWallpaper(0);
        ImageView heart = wallpaper.findViewById(R.id.favoriteButton);
        assertEquals(R.drawable.favorite_border, resId(heart.getDrawable()));
        heart.performClick();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // A fresh screen built from the same intent must read the stored favorite and show a
        // filled heart.
        WallpaperActivity again = Robolectric.buildActivity(WallpaperActivity.class, wallpaper.getIntent()).setup().get();
        ImageView heartAgain = again.findViewById(R.id.favoriteButton);
        assertEquals(R.drawable.baseline_favorite, resId(heartAgain.getDrawable()));
        heartAgain.performClick();
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite_border, resId(heartAgain.getDrawable()));
        again.findViewById(R.id.backButton).performClick();
        // Back only finishes the screen; the test checks isFinishing rather than a new activity.
        assertTrue(again.isFinishing());
    }
}
