/*
 * Tests the favorites screen reached from the home drawer. Each test first writes its favorites
 * directly into the store as Gson JSON, then opens the screen through the drawer's favorites item,
 * so the screen reads what was written. Rows are rebuilt with row() after every change, because
 * removing a row shifts the positions of the rows behind it.
 */
package com.evnelia.bollywoodringtone2024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.evnelia.bollywoodringtone2024.Activity.FavoriteActivity;
import com.evnelia.bollywoodringtone2024.Activity.MainActivity;
import com.evnelia.bollywoodringtone2024.Activity.PlayActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import model.RingTone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import ringtone.SongAdapter;

public class FavoriteScreenTest extends AppTest {
    private static FavoriteActivity openFavorites(String... titles) {
        return favoritesScreen(titles).get();
    }

    /**
     * Returns the controller rather than the activity, so a test can drive pause, stop and
     * destroy.
     */
    private static ActivityController<FavoriteActivity> favoritesScreen(String... titles) {
        List<RingTone> favorites = new ArrayList<>();
        for (String title : titles) {
            // The file name comes from the title: "Monsoon Melody" becomes "monsoon_melody.mp3"
            // under the bollywood-ringtone folder.
            String file = title.toLowerCase().replace(' ', '_') + ".mp3";
            favorites.add(new RingTone("Bollywood Ringtone", url("bollywood-ringtone", file), title, true));
        }
        // commit writes synchronously, so the list is stored before the home screen opens; with no
        // titles an empty JSON list is stored.
        app().getSharedPreferences("favorites", 0).edit().putString("favorites_list", new Gson().toJson(favorites)).commit();
        MainActivity home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_favratelist, 0);
        // The drawer item's intent is taken here and used to build the screen, as the system
        // would.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FavoriteActivity.class, intent).setup();
    }

    @Test
    public void storedFavoritesAreListedAndAHeartRemovesOne() {
        FavoriteActivity favorites = openFavorites("Desi Beat", "Monsoon Melody");
        GridView grid = favorites.findViewById(R.id.gridView);
        SongAdapter adapter = (SongAdapter) grid.getAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            ImageView heart = row(adapter, grid, i).findViewById(R.id.favoriteButton);
            // Every stored tone is a favorite, so each heart starts filled.
            assertEquals(R.drawable.baseline_favorite, resId(heart.getDrawable()));
        }
        // Removing Desi Beat at position 0 shrinks the list to one entry and moves Monsoon Melody
        // up to position 0; the store loses the same entry.
        row(adapter, grid, 0).findViewById(R.id.favoriteButton).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals("Monsoon Melody", text(row(adapter, grid, 0), R.id.ringtonetitlename));
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        List<RingTone> stored = RingTone.getFavorites(app());
        assertEquals(1, stored.size());
        assertEquals("Monsoon Melody", stored.get(0).title);
    }

    @Test
    public void removingRowsKeepsThePlayingRowAndLeavingReleasesThePlayer() throws Exception {
        ActivityController<FavoriteActivity> screen = favoritesScreen("Desi Beat", "Dil Se Flute", "Monsoon Melody");
        GridView grid = screen.get().findViewById(R.id.gridView);
        SongAdapter adapter = (SongAdapter) grid.getAdapter();
        row(adapter, grid, 2).findViewById(R.id.playPauseButton).performClick();
        waitFor(() -> adapter.mediaPlayer.isPlaying());
        // Removing Desi Beat moves the playing Monsoon Melody from position 2 to 1. Its pause icon
        // moves with it, which shows that the playing mark follows the tone, not the position.
        row(adapter, grid, 0).findViewById(R.id.favoriteButton).performClick();
        ImageView playing = row(adapter, grid, 1).findViewById(R.id.playPauseButton);
        assertEquals(R.drawable.pause, resId(playing.getDrawable()));

        // Removing the tone that is playing must stop the player.
        row(adapter, grid, 1).findViewById(R.id.favoriteButton).performClick();
        assertFalse(adapter.mediaPlayer.isPlaying());
        // Dil Se Flute is now at position 0, and playing it makes the same player prepare its URL.
        row(adapter, grid, 0).findViewById(R.id.playPauseButton).performClick();
        waitFor(() -> adapter.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(url("bollywood-ringtone", "dil_se_flute.mp3")), shadowOf(adapter.mediaPlayer).getDataSource());

        // Leaving the screen must release the adapter's player; END is the state a released
        // MediaPlayer reaches.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(adapter.mediaPlayer).getState());
    }

    @Test
    public void aFavoriteRowPlaysAndOpensThePlayer() throws Exception {
        FavoriteActivity favorites = openFavorites("Desi Beat", "Monsoon Melody");
        GridView grid = favorites.findViewById(R.id.gridView);
        SongAdapter adapter = (SongAdapter) grid.getAdapter();
        View row = row(adapter, grid, 1);
        row.findViewById(R.id.playPauseButton).performClick();
        waitFor(() -> adapter.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(url("bollywood-ringtone", "monsoon_melody.mp3")), shadowOf(adapter.mediaPlayer).getDataSource());

        // Tapping the play button starts the adapter's player, while a click on the row itself
        // starts PlayActivity.
        PlayActivity player = follow(favorites, row, PlayActivity.class);
        // The index passed on is the row's position among the favorites, which is 1 for Monsoon
        // Melody.
        assertEquals(1, player.getIntent().getIntExtra("CURRENT_SONG_INDEX", -1));
        assertEquals("Monsoon Melody", text(player.getWindow().getDecorView(), R.id.song_title));
        View heart = player.findViewById(R.id.favorite);
        assertEquals(R.drawable.baseline_favorite, resId(heart.getBackground()));
        // Unmarking the tone in the player and then stepping next and back to it shows the heart
        // is read from the store again, because it comes back as a border.
        heart.performClick();
        player.findViewById(R.id.nextButton).performClick();
        player.findViewById(R.id.previousButton).performClick();
        assertEquals(R.drawable.favorite_border, resId(heart.getBackground()));
    }

    @Test
    public void withoutFavoritesTheNotFoundTextShowsAndUpGoesBack() {
        FavoriteActivity favorites = openFavorites();
        assertEquals(View.GONE, favorites.findViewById(R.id.gridView).getVisibility());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.notFoundTextView).getVisibility());
        // android.R.id.home is the up arrow, which finishes the screen.
        shadowOf(favorites).clickMenuItem(android.R.id.home);
        assertTrue(favorites.isFinishing());
    }
}
