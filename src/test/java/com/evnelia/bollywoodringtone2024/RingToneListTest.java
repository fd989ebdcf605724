/*
 * Checks the ringtone list screen against the content site's pages: showing a category, the
 * not-found case, search, playback, opening the player, releasing the player and favorites. Most
 * tests open a category from a home-screen button. Category b1 is expected to list three tones,
 * and b5 one with no page. The test reads the screen's state through the public fields of
 * RingToneListActivity and through the "favorites" shared preferences. Loading and playback are
 * awaited with waitFor, because the grid and the player reach their states only after a wait.
 */
package com.evnelia.bollywoodringtone2024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evnelia.bollywoodringtone2024.Activity.MainActivity;
import com.evnelia.bollywoodringtone2024.Activity.RingToneListActivity;
import com.google.gson.Gson;

import model.RingTone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

public class RingToneListTest extends AppTest {
    @Test
    public void categoryListsTheTonesOfItsPage() throws Exception {
        RingToneListActivity list = openCategory(R.id.b1);
        // The title reads "RingTone" while each row reads "Ringtone", as the site derives it from
        // the folder bollywood-ringtone, so the title does not come from the entries.
        assertEquals("Bollywood RingTone", list.getSupportActionBar().getTitle());
        assertEquals(View.GONE, list.notFoundTextView.getVisibility());
        assertEquals(View.VISIBLE, list.searchBar.getVisibility());
        // The site sorts the folder's files, so the rows come in file-name order: desi_beat,
        // dil_se_flute, monsoon_melody.
        assertEquals(3, list.gridView.getAdapter().getCount());
        String[] titles = {"Desi Beat", "Dil Se Flute", "Monsoon Melody"};
        for (int i = 0; i < titles.length; i++) {
            View row = row(list.adapter, list.gridView, i);
            assertEquals(titles[i], text(row, R.id.ringtonetitlename));
            assertEquals("Bollywood Ringtone", text(row, R.id.RingtonecategoryName));
        }
    }

    @Test
    public void categoryWithoutPageShowsNotFound() throws Exception {
        RingToneListActivity list = openCategory(R.id.b5);
        assertEquals(View.VISIBLE, list.notFoundTextView.getVisibility());
        // With no page, the screen never sets an adapter on the grid, so the adapter is null
        // rather than an empty one.
        assertNull(list.gridView.getAdapter());
    }

    @Test
    public void searchLeavesMatchingRowWhichPlaysAndOpensThatTone() throws Exception {
        RingToneListActivity list = openCategory(R.id.b1);
        // An upper-case query still keeps "Monsoon Melody", so the filter ignores case and leaves
        // 1 of the 3 rows.
        list.searchBar.setText("MONSOON");
        assertEquals(1, list.adapter.getCount());
        View row = row(list.adapter, list.gridView, 0);
        assertEquals("Monsoon Melody", text(row, R.id.ringtonetitlename));

        row.findViewById(R.id.playPauseButton).performClick();
        // The filtered row 0 must play monsoon_melody.mp3, not desi_beat.mp3 (row 0 of the full
        // list), so playback maps the filtered position back to its own tone.
        assertEquals(DataSource.toDataSource(url("bollywood-ringtone", "monsoon_melody.mp3")),
                shadowOf(list.adapter.mediaPlayer).getDataSource());
        waitFor(() -> list.adapter.mediaPlayer.isPlaying());
        // The row is fetched again so its views show the state after playback started.
        row = row(list.adapter, list.gridView, 0);
        ImageView button = row.findViewById(R.id.playPauseButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.progressBar).getVisibility());
        assertEquals(R.drawable.pause, resId(button.getDrawable()));

        // Advancing the main looper by DURATION lets the shadow player reach the end of the tone,
        // after which the icon must go back to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION));
        assertFalse(list.adapter.mediaPlayer.isPlaying());
        button = row(list.adapter, list.gridView, 0).findViewById(R.id.playPauseButton);
        assertEquals(R.drawable.play, resId(button.getDrawable()));

        Intent player = click(list, row(list.adapter, list.gridView, 0));
        int index = player.getIntExtra("CURRENT_SONG_INDEX", -1);
        // Whatever list the intent carries, the title at CURRENT_SONG_INDEX must be the clicked
        // tone; an index of -1 would throw here.
        assertEquals("Monsoon Melody", player.getStringArrayListExtra("SONG_TITLES").get(index));
    }

    @Test
    public void leavingTheListReleasesItsPlayer() throws Exception {
        MainActivity home = home();
        // The controller is kept instead of using openCategory so the test can drive the lifecycle
        // down to destroy itself.
        ActivityController<RingToneListActivity> screen = Robolectric.buildActivity(RingToneListActivity.class, click(home, home.findViewById(R.id.b1))).setup();
        RingToneListActivity list = screen.get();
        waitFor(() -> list.progressBar.getVisibility() == View.GONE);
        row(list.adapter, list.gridView, 0).findViewById(R.id.playPauseButton).performClick();
        waitFor(() -> list.adapter.mediaPlayer.isPlaying());
        screen.pause().stop().destroy();
        // ShadowMediaPlayer enters END only after release(), so destroying the screen must release
        // the adapter's player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(list.adapter.mediaPlayer).getState());
    }

    @Test
    public void rowHeartAddsThenRemovesTheStoredFavorite() throws Exception {
        // The page's last tone is already a favorite; the other rows stay ordinary rows.
        RingTone stored = new RingTone("Bollywood Ringtone", url("bollywood-ringtone", "monsoon_melody.mp3"), "Monsoon Melody", true);
        // commit() writes synchronously, so the stored favorite exists before the screen reads it;
        // mode 0 is MODE_PRIVATE.
        app().getSharedPreferences("favorites", 0).edit().putString("favorites_list", new Gson().toJson(List.of(stored))).commit();
        RingToneListActivity list = openCategory(R.id.b1);
        View row = row(list.adapter, list.gridView, 0);
        ImageView heart = row.findViewById(R.id.favoriteButton);
        assertEquals(R.drawable.favorite_border, resId(heart.getDrawable()));

        heart.performClick();
        // Marking a favorite does not remove or filter rows; the grid still holds all 3.
        assertEquals(3, list.adapter.getCount());
        assertEquals(R.drawable.baseline_favorite, resId(heart.getDrawable()));
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        List<RingTone> favorites = RingTone.getFavorites(app());
        assertEquals(2, favorites.size());
        // The new favorite is appended after the stored one and keeps the tone's URL.
        assertEquals(url("bollywood-ringtone", "desi_beat.mp3"), favorites.get(1).url);

        heart.performClick();
        assertFalse(RingTone.isFavorite(app(), "Desi Beat"));
        // Removing Desi Beat leaves the favorite stored earlier untouched.
        assertTrue(RingTone.isFavorite(app(), "Monsoon Melody"));
        assertEquals(R.drawable.favorite_border, resId(heart.getDrawable()));
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
    }
}
