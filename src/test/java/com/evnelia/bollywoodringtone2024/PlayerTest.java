/*
 * Tests PlayActivity opened from the list behind card b1, whose rows are Desi Beat, Dil Se Flute
 * and Monsoon Melody at positions 0 to 2. Playback runs on ShadowMediaPlayer, so the main looper's
 * clock drives preparation, progress and completion. idleFor moves that clock forward, while idle
 * only runs what is already due. Each test checks what the screen shows together with the player's
 * data source and state. The set-as tests also read what the app wrote through the content
 * resolver and RingtoneManager.
 */
package com.evnelia.bollywoodringtone2024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;

import com.evnelia.bollywoodringtone2024.Activity.FavoriteActivity;
import com.evnelia.bollywoodringtone2024.Activity.PlayActivity;
import com.evnelia.bollywoodringtone2024.Activity.RingToneListActivity;

import model.RingTone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

public class PlayerTest extends AppTest {
    /**
     * The order must match the list rows, because the index into these arrays is the row position.
     */
    private static final String[] TITLES = {"Desi Beat", "Dil Se Flute", "Monsoon Melody"};
    private static final String[] FILES = {"desi_beat.mp3", "dil_se_flute.mp3", "monsoon_melody.mp3"};

    /** Opens the player by tapping a row of the Bollywood list. */
    private static PlayActivity openPlayer(int position) throws Exception {
        RingToneListActivity list = openCategory(R.id.b1);
        PlayActivity player = follow(list, row(list.adapter, list.gridView, position), PlayActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private static void assertPlaying(PlayActivity player, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TITLES[index], text(player, R.id.song_title));
        // The data source is compared with the URL the file is served at, so the check shows which
        // file actually plays.
        assertEquals(DataSource.toDataSource(url("bollywood-ringtone", FILES[index])), shadowOf(player.mediaPlayer).getDataSource());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    private static String text(PlayActivity player, int id) {
        return text(player.getWindow().getDecorView(), id);
    }

    @Test
    public void playsTheTappedTonePausesResumesAndGoesBack() throws Exception {
        PlayActivity player = openPlayer(1);
        // Row 1 plays Dil Se Flute, and the artist line reads "Bollywood Ringtone".
        assertPlaying(player, 1);
        assertEquals("Bollywood Ringtone", text(player, R.id.song_artist));
        assertEquals(R.drawable.pause, resId(player.pauseResumeButton.getBackground()));
        // The button's background is the state icon: pause while playing, play while paused.
        player.pauseResumeButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, resId(player.pauseResumeButton.getBackground()));
        player.pauseResumeButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, resId(player.pauseResumeButton.getBackground()));
        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() throws Exception {
        PlayActivity player = openPlayer(2);
        // Starting from the last row, next wraps to 0; previous from 0 wraps back to 2, and
        // previous again gives 1.
        player.findViewById(R.id.nextButton).performClick();
        assertPlaying(player, 0);
        player.findViewById(R.id.previousButton).performClick();
        assertPlaying(player, 2);
        player.findViewById(R.id.previousButton).performClick();
        assertPlaying(player, 1);
    }

    @Test
    public void aFinishedTonePlaysTheNextOne() throws Exception {
        PlayActivity player = openPlayer(2);
        // Idling DURATION + 100 = 30100 ms takes the 30000 ms tone past its end, and completion
        // moves from index 2 to 0, wrapping as next does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 100));
        assertPlaying(player, 0);
    }

    @Test
    public void aSlowOrFailingToneNeitherHoldsTheScreenNorSkips() throws Exception {
        RingToneListActivity list = openCategory(R.id.b1);
        // The second MediaInfo value is the preparation delay, so this tone needs 5000 ms of clock
        // time to prepare, replacing the 0 registered before the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("bollywood-ringtone", FILES[0])), new ShadowMediaPlayer.MediaInfo(DURATION, 5000));
        long opened = SystemClock.uptimeMillis();
        PlayActivity player = follow(list, row(list.adapter, list.gridView, 0), PlayActivity.class);
        // Opening must not wait out that delay, and the tone is not yet playing; it starts only
        // after 5000 ms of idling.
        assertTrue(SystemClock.uptimeMillis() - opened < 5000);
        assertFalse(player.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertPlaying(player, 0);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url("bollywood-ringtone", FILES[1])), new ShadowMediaPlayer.MediaInfo(DURATION, 5000));
        player.findViewById(R.id.nextButton).performClick();
        // The next tone is still preparing when an I/O error is raised. The screen must keep
        // showing Dil Se Flute, not playing, and must not move on to Monsoon Melody.
        shadowOf(player.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TITLES[1], text(player, R.id.song_title));
        assertFalse(player.mediaPlayer.isPlaying());
    }

    @Test
    public void leavingThePlayerReleasesItsPlayer() throws Exception {
        RingToneListActivity list = openCategory(R.id.b1);
        // Built through a controller rather than follow, so the lifecycle can be driven all the
        // way to destroy.
        ActivityController<PlayActivity> screen = Robolectric.buildActivity(PlayActivity.class, click(list, row(list.adapter, list.gridView, 0))).setup();
        assertPlaying(screen.get(), 0);
        // The shadow is taken before destroy, so its state can still be read after the release.
        ShadowMediaPlayer player = shadowOf(screen.get().mediaPlayer);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // a pending seek bar update runs
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void seekingMovesPlaybackAndTheTimersFollowIt() throws Exception {
        PlayActivity player = openPlayer(0);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(player.seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(player.seekBar);
        assertFalse(player.mediaPlayer.isPlaying());
        // Dragging to 12000 ms shows 00:12 elapsed and, of the 30000 ms tone, 30000 - 12000 =
        // 18000 ms left as -00:18, before the seek has finished.
        listener.onProgressChanged(player.seekBar, 12000, true);
        assertEquals("00:12", player.positivePlaybackTimer.getText().toString());
        assertEquals("-00:18", player.negativePlaybackTimer.getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // the seek completes before the finger lifts
        listener.onStopTrackingTouch(player.seekBar);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(12, player.mediaPlayer.getCurrentPosition() / 1000);

        // After 3 s more, progress must be at least 14 s rather than exactly 15 s, which leaves
        // room for the update interval. Both timers must follow the seek bar's value, with the
        // remaining time being DURATION minus progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        int seconds = player.seekBar.getProgress() / 1000;
        assertTrue(seconds >= 14);
        assertEquals(String.format("00:%02d", seconds), player.positivePlaybackTimer.getText().toString());
        assertEquals(String.format("-00:%02d", (DURATION - player.seekBar.getProgress()) / 1000), player.negativePlaybackTimer.getText().toString());
    }

    @Test
    public void heartFollowsTheStoreAcrossScreensAndNextPrevious() throws Exception {
        RingToneListActivity list = openCategory(R.id.b1);
        // Marks row 0, Desi Beat, as a favorite from the list before the player opens.
        row(list.adapter, list.gridView, 0).findViewById(R.id.favoriteButton).performClick();
        PlayActivity player = follow(list, row(list.adapter, list.gridView, 0), PlayActivity.class);
        View heart = player.findViewById(R.id.favorite);
        View next = player.findViewById(R.id.nextButton);
        View previous = player.findViewById(R.id.previousButton);
        // The heart is read from the store for each tone: Desi Beat filled, then Dil Se Flute
        // empty. Marking Dil Se Flute and unmarking Desi Beat must then show up when stepping back
        // and forth.
        assertEquals(R.drawable.baseline_favorite, resId(heart.getBackground()));
        next.performClick();
        assertEquals(R.drawable.favorite_border, resId(heart.getBackground()));
        heart.performClick();
        assertTrue(RingTone.isFavorite(app(), "Dil Se Flute"));
        previous.performClick();
        assertEquals(R.drawable.baseline_favorite, resId(heart.getBackground()));
        heart.performClick();
        assertFalse(RingTone.isFavorite(app(), "Desi Beat"));
        next.performClick();
        assertEquals(R.drawable.baseline_favorite, resId(heart.getBackground()));
        previous.performClick();
        assertEquals(R.drawable.favorite_border, resId(heart.getBackground()));
    }

    @Test
    public void favoritesButtonPausesAndOpensTheFavorites() throws Exception {
        PlayActivity player = openPlayer(0);
        // The click must both start FavoriteActivity and pause playback, leaving the play icon
        // showing.
        Intent intent = click(player, player.findViewById(R.id.faverateList));
        assertEquals(FavoriteActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, resId(player.pauseResumeButton.getBackground()));
    }

    /** Chooses a type in the set-as dialog and confirms it. */
    private static void setAs(PlayActivity player, int choice) {
        // The Settings view opens the set-as dialog. The choice is clicked in the newest dialog,
        // the positive button confirms it, and the main looper then runs what that posted.
        player.findViewById(R.id.Settings).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(choice).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setAsDownloadsTheToneAndMakesItTheDefaultOfEachType() throws Exception {
        // Dil Se Flute is set as ringtone, alarm and notification in turn.
        PlayActivity player = openPlayer(1); // the storage permission is not granted, as on recent Android
        ShadowContentResolver resolver = shadowOf(player.getContentResolver());
        int[] choices = {R.id.btn_set_as_ringtone, R.id.btn_set_as_alarm, R.id.btn_set_as_notification};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_ALARM, MediaStore.Audio.Media.IS_NOTIFICATION};
        long size = new File(System.getProperty("content.site.dir"), "bollywood-ringtone/" + FILES[1]).length();
        for (int i = 0; i < choices.length; i++) {
            // The test expects the i-th insert to come back as id i + 1 in the audio media table,
            // and it captures that entry's output stream to count the bytes the app writes.
            Uri entry = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(i + 1));
            ByteArrayOutputStream copied = new ByteArrayOutputStream();
            resolver.registerOutputStream(entry, copied);
            // The toast count taken before the action lets waitFor notice the new toast, which
            // appears only once the background download and insert have finished.
            int toasts = shadowOf(player.getApplication()).getShownToasts().size();
            setAs(player, choices[i]);
            waitFor(() -> shadowOf(player.getApplication()).getShownToasts().size() > toasts);
            assertEquals("Ringtone set successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // The copied byte count must equal the file's size on disk, so the whole tone was
            // written.
            assertEquals(size, copied.size());
            // Each insert carries its type's flag column set to true and the tone's title, and
            // that type's default must end up pointing at the new row.
            assertEquals(Boolean.TRUE, resolver.getInsertStatements().get(i).getContentValues().getAsBoolean(flags[i]));
            assertEquals("Dil Se Flute", resolver.getInsertStatements().get(i).getContentValues().getAsString(MediaStore.MediaColumns.TITLE));
            assertEquals(entry, RingtoneManager.getActualDefaultRingtoneUri(player, types[i]));
        }
    }

    @Test
    public void setAsWithoutWriteSettingsAsksForItThenSetsTheChosenType() throws Exception {
        PlayActivity player = openPlayer(0);
        AppOpsManager appOps = player.getSystemService(AppOpsManager.class);
        // Denies OP_WRITE_SETTINGS to this app, so choosing alarm must first open the screen where
        // the permission is granted.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), player.getPackageName(), AppOpsManager.MODE_ERRORED);
        setAs(player, R.id.btn_set_as_alarm);
        Intent asked = shadowOf(player).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());

        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), player.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // After the grant, the result delivered to the player makes it carry on with the alarm
        // choice made before it asked.
        shadowOf(player).receiveResult(asked, android.app.Activity.RESULT_OK, null);
        waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_ALARM) != null);
        // The ringtone default stays unset, so only the chosen type was written.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(player, RingtoneManager.TYPE_RINGTONE));
    }
}
