/*
 * Plays a list of songs from URLs passed in the launching intent and lets the user step through
 * them, mark favorites, and set the current song as ringtone, alarm or notification sound. Song
 * data arrive as parallel lists read at currentSongIndex; each move resets and asynchronously
 * prepares the MediaPlayer, and the prepared callback starts playback, records the current URL and
 * starts the seek bar update chain. Button, dialog and player events reach the private methods
 * through the public static forwarders. Setting a sound runs through a choice dialog, a
 * confirmation dialog and a write-settings permission check, which may detour through the system
 * settings screen and onActivityResult. A background thread then downloads the file into the
 * cache, copies it into MediaStore and registers it with RingtoneManager, while favorites are
 * stored as JSON in shared preferences keyed by song title.
 */
package com.evnelia.bollywoodringtone2024.Activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.evnelia.bollywoodringtone2024.R;

import model.RingTone;

import app.ui.PlayActivityTask;
import app.ui.PlayClickListener;
import app.ui.PlayDialogClickListener;
import app.ui.PlaybackCompletionListener;
import app.ui.PlaybackPreparedListener;
import app.ui.PlaybackSeekListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PlayActivity extends AppCompatActivity  {
    /**
     * Request code for the storage permission, which setRingtone asks for only below Android 10.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 1;
    /**
     * Request code matched in onActivityResult when the write-settings screen returns.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 2;
    private static final String RINGTONE_FOLDER_NAME = "MyRingtones";
    private TextView songTitle, songArtist;
    private AppCompatImageView favoriteButton;
    /**
     * Created in onCreate and set to null in onDestroy, so code that can run after destruction
     * must check for null, as updateSeekBar does.
     */
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public TextView positivePlaybackTimer, negativePlaybackTimer;
    private ImageView backImageView, settingsImageView;
    private Button setRingToneButton, favoriteListButton, previousButton, nextButton;
    public Button pauseResumeButton;
    /**
     * Index into all four parallel song lists; playNextSong and playPreviousSong step it with
     * modular arithmetic so it stays between 0 and size - 1.
     */
    private int currentSongIndex = 0;
    /**
     * URL of the last song that finished preparing; the set-as handlers use it and show a toast
     * instead while it is null.
     */
    private String currentSongUri;
    private String songCategory;
    /**
     * Keeps the type chosen in the confirmation dialog so onActivityResult can finish setting it
     * after the write-settings screen.
     */
    private String setAsType;
    private SharedPreferences sharedPreferences;
    private List<String> songTitles;
    private List<String> songUrls;
    private List<String> songCategoryList;
    /**
     * One flag per song in the same order as songTitles; toggleFavorite updates it alongside the
     * stored favorites list.
     */
    private List<Boolean> songFavoriteList;
    private boolean[] isFavoriteList;
    /**
     * Replaced by the stored favorites on each updateFavoriteButton call.
     */
    private List<RingTone> ringToneDetailsList = new ArrayList<>();
    private Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        songTitle = findViewById(R.id.song_title);
        songTitle.setSelected(true);
        songArtist = findViewById(R.id.song_artist);
        favoriteButton = findViewById(R.id.favorite);
        positivePlaybackTimer = findViewById(R.id.positive_playback_timer);
        negativePlaybackTimer = findViewById(R.id.negative_playback_timer);
        backImageView = findViewById(R.id.back);
        settingsImageView = findViewById(R.id.Settings);
        setRingToneButton = findViewById(R.id.setRingTone);
        favoriteListButton = findViewById(R.id.faverateList);
        previousButton = findViewById(R.id.previousButton);
        pauseResumeButton = findViewById(R.id.pauseResumeButton);
        nextButton = findViewById(R.id.nextButton);
        seekBar = findViewById(R.id.seekBar);
        sharedPreferences = getSharedPreferences("shared preferences", MODE_PRIVATE);

        // Turns the settings icon one full turn every 2000 ms without end; the linear interpolator
        // keeps the speed constant, so each turn runs into the next without a visible slowdown.
        ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(settingsImageView, "rotation", 0f, 360f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.start();
        ImageView imgAnimation1 = findViewById(R.id.imgAnimation1);
        Animation pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse_animation);
        imgAnimation1.startAnimation(pulseAnimation);

        // All lists are read by the same index, so the sender must pass them in matching order and
        // length. With no extras the lists stay null, updateSongInfo is not run, and the null
        // checks in prepareMediaPlayer and the favorite methods make those steps do nothing.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            songUrls = extras.getStringArrayList("SONG_URLS");
            songTitles = extras.getStringArrayList("SONG_TITLES");
            songCategoryList = extras.getStringArrayList("SONG_CATEGORY_LIST");
            currentSongIndex = extras.getInt("CURRENT_SONG_INDEX", 0);
            songCategory=extras.getString("SONGS_CATEGORY");
            songFavoriteList = (ArrayList<Boolean>) extras.getSerializable("FAVORITE_LIST");
            updateSongInfo();
        }
        // Each control gets its own listener instance carrying a distinct index from 0 to 7.
        setRingToneButton.setOnClickListener(new PlayClickListener(this, 0));
        settingsImageView.setOnClickListener(new PlayClickListener(this, 1));
        favoriteListButton.setOnClickListener(new PlayClickListener(this, 2));
        backImageView.setOnClickListener(new PlayClickListener(this, 3));
        nextButton.setOnClickListener(new PlayClickListener(this, 4));
        previousButton.setOnClickListener(new PlayClickListener(this, 5));
        pauseResumeButton.setOnClickListener(new PlayClickListener(this, 6));
        favoriteButton.setOnClickListener(new PlayClickListener(this, 7));

        // The player is built after the extras are read so that prepareMediaPlayer below can start
        // loading the chosen song at once.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
        );
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(0, this));
        mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(0, this));
        // An error counts as handled, so a song that fails to prepare stays shown and unplayed
        // rather than the completion listener moving on to the next one.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> true);

        // Loads the song at CURRENT_SONG_INDEX; playback begins later in startPreparedTrack, once
        // preparation completes.
        prepareMediaPlayer();
        updateFavoriteButton();
        seekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
    }

    /**
     * These static forwarders let the app.ui listeners reach the private methods that do the work.
     */
    public static void onSetRingtoneClick(PlayActivity playActivity, View v) {
        playActivity.showSetAsDialog();
    }

    /**
     * The settings icon opens the same set-as dialog as the set-ringtone button.
     */
    public static void onSettingsClick(PlayActivity playActivity, View v) {
        playActivity.showSetAsDialog();
    }

    public static void onFavoriteListClick(PlayActivity playActivity, View v) {
        playActivity.openFavoriteList();
    }

    public static void onBackClick(PlayActivity playActivity, View v) {
        playActivity.finish();
    }

    public static void onNextClick(PlayActivity playActivity, View v) {
        playActivity.playNextSong();
    }

    public static void onPreviousClick(PlayActivity playActivity, View v) {
        playActivity.playPreviousSong();
    }

    public static void onPauseResumeClick(PlayActivity playActivity, View v) {
        playActivity.togglePauseResume();
    }

    public static void onFavoriteClick(PlayActivity playActivity, View v) {
        playActivity.toggleFavorite();
    }

    public static void onSetAsRingtoneClick(PlayActivity playActivity, AlertDialog dialog, View v) {
        playActivity.onSetAsRingtoneClick(dialog, v);
    }

    public static void onSetAsAlarmClick(PlayActivity playActivity, AlertDialog dialog, View v) {
        playActivity.onSetAsAlarmClick(dialog, v);
    }

    public static void onSetAsNotificationClick(PlayActivity playActivity, AlertDialog dialog, View v) {
        playActivity.onSetAsNotificationClick(dialog, v);
    }

    /**
     * Runs when a track ends; the next-song step wraps from the last song to the first, so the
     * list plays in a loop.
     */
    public static void onPlaybackCompleted(PlayActivity playActivity, MediaPlayer mp) {
        playActivity.playNextAfterCompletion();
    }

    public static void onTrackPrepared(PlayActivity playActivity, MediaPlayer mp) {
        playActivity.startPreparedTrack();
    }

    public static void showDownloadFailedToast(PlayActivity playActivity) {
        playActivity.showDownloadFailedToast();
    }

    public static void runSeekBarUpdate(PlayActivity playActivity) {
        playActivity.updateSeekBar();
    }

    private void openFavoriteList() {
        // Pauses so audio does not keep playing under the favorites screen, and switches the
        // button icon to match.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pauseResumeButton.setBackgroundResource(R.drawable.play);
        }
        Intent intent = new Intent(PlayActivity.this, FavoriteActivity.class);
        startActivity(intent);
    }

    private void togglePauseResume() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pauseResumeButton.setBackgroundResource(R.drawable.play);
        } else {
            // Resuming starts a new seek bar chain, because the previous one stopped when playback
            // paused.
            mediaPlayer.start();
            pauseResumeButton.setBackgroundResource(R.drawable.pause);
            updateSeekBar();
        }
    }

    private void playNextAfterCompletion() {
        // The icon shows pause because the next song starts by itself once it is prepared.
        pauseResumeButton.setBackgroundResource(R.drawable.pause);
        playNextSong();
    }

    private void startPreparedTrack() {
        // currentSongUri changes only once a song has prepared, so if preparing fails the previous
        // song's URL stays as the target for "set as".
        updateCurrentSongUri(songUrls.get(currentSongIndex));
        // Duration and position are both in milliseconds, so the progress set in updateSeekBar
        // maps straight onto this range; a 30000 ms track gives a bar from 0 to 30000.
        seekBar.setMax(mediaPlayer.getDuration());
        mediaPlayer.start();
        pauseResumeButton.setBackgroundResource(R.drawable.pause);
        updateSeekBar();
    }

    private void toggleFavorite() {
        // Returns quietly when there is no song at the index; otherwise the title is the key used
        // to look up and remove stored favorites.
        if (songTitles == null || songTitles.isEmpty() || currentSongIndex >= songTitles.size()) return;

        String currentSongUrl = songUrls.get(currentSongIndex);
        String currentSongTitle = songTitles.get(currentSongIndex);
        String currentSongCategory = songCategoryList.get(currentSongIndex);

        boolean isFavorite = RingTone.isFavorite(this, currentSongTitle);
        // Only the add branch stores this object; the remove branch matches entries by title.
        RingTone ringTone = new RingTone(currentSongCategory, currentSongUrl, currentSongTitle, isFavorite);
        if (isFavorite) {

            favoriteButton.setBackgroundResource(R.drawable.favorite_border);
            List<RingTone> favorites = RingTone.getFavorites(this);
            // Removes every stored entry with this title, so any duplicates of it go at once.
            favorites.removeIf(rt -> rt.title.equals(currentSongTitle));
            SharedPreferences preferences = getSharedPreferences("favorites", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Writes the whole list back as JSON under favorites_list; apply saves it in the
            // background without blocking.
            editor.putString("favorites_list", new Gson().toJson(favorites));
            editor.apply();
            songFavoriteList.set(currentSongIndex, false);
            Toast.makeText(this, "Removed from favorites", Toast.LENGTH_SHORT).show();
        } else {
            List<RingTone> favorites = RingTone.getFavorites(this);
            // Appends without checking for an existing entry, relying on isFavorite having been
            // false.
            favorites.add(ringTone);
            SharedPreferences preferences = getSharedPreferences("favorites", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("favorites_list", new Gson().toJson(favorites));
            editor.apply();
            favoriteButton.setBackgroundResource(R.drawable.baseline_favorite);
            songFavoriteList.set(currentSongIndex, true);
            Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
        }
    }


    private void updateFavoriteButton() {
        if (songTitles == null || songTitles.isEmpty() || currentSongIndex >= songTitles.size()) {
            return;
        }
        String currentSongTitle = songTitles.get(currentSongIndex);
        // Expects songFavoriteList to hold an entry at currentSongIndex; the button is shown filled
        // if either this flag or ringToneDetailsList marks the title.
        boolean isFavorite = songFavoriteList.get(currentSongIndex);
        boolean isActuallyFavorite = false;
        // Reloads the stored favorites on every call, so the button reflects what is stored at the
        // moment of the call.
        ringToneDetailsList = RingTone.getFavorites(this);
        for (RingTone ringTone : ringToneDetailsList) {
            if (ringTone.title.equals(currentSongTitle)) {
                isActuallyFavorite = true;
                break;
            }
        }
        if (isActuallyFavorite || isFavorite) {
            favoriteButton.setBackgroundResource(R.drawable.baseline_favorite);
        } else {
            favoriteButton.setBackgroundResource(R.drawable.favorite_border);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is paused and then released to free its native resources; setting it to null
        // afterwards stops any pending seek bar update.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Both branches leave the screen the same way; playing audio is paused first.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            onBackPressed();
            return true;
        }
        onBackPressed();
        return true;
    }

    private void onSetAsRingtoneClick(AlertDialog dialog, View view) {
        // The choice dialog closes before the confirmation dialog opens, so only one is on screen
        // at a time.
        dialog.dismiss();
        if (currentSongUri != null) {
            updateCurrentSongUri(currentSongUri);
            // "Ringtone" must match the exact strings compared in setRingtoneUsingContentProvider;
            // its lower-case form goes into the confirmation text.
            showConfirmationDialog("Ringtone", currentSongUri);
        } else {
            Toast.makeText(this, "No song is currently playing.", Toast.LENGTH_SHORT).show();
        }
    }

    private void onSetAsAlarmClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        if (currentSongUri != null) {
            updateCurrentSongUri(currentSongUri);
            showConfirmationDialog("Alarm", currentSongUri);
        } else {
            Toast.makeText(this, "No song is currently playing.", Toast.LENGTH_SHORT).show();
        }
    }

    private void onSetAsNotificationClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        if (currentSongUri != null) {
            updateCurrentSongUri(currentSongUri);
            showConfirmationDialog("Notification", currentSongUri);
        } else {
            Toast.makeText(this, "No song is currently playing.", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateSongInfo() {
        if (songTitles != null && !songTitles.isEmpty() && currentSongIndex < songTitles.size()) {
            songTitle.setText(songTitles.get(currentSongIndex));
            // The category is shown in the artist field and is read at the same index, so
            // songCategoryList must be at least as long as songTitles.
            songArtist.setText(songCategoryList.get(currentSongIndex));
        } else {
            songTitle.setText("No Song Available");
            songArtist.setText("");
        }
    }

    private void playNextSong() {
        if (songUrls == null || songUrls.isEmpty()) return;

        // Steps forward with wraparound: with 5 songs, index 4 becomes (4 + 1) % 5 = 0.
        currentSongIndex = (currentSongIndex + 1) % songUrls.size();
        updateSongInfo();
        prepareMediaPlayer();
        updateFavoriteButton();
    }

    private void playPreviousSong() {
        if (songUrls == null || songUrls.isEmpty()) return;

        // Adding the size before the modulo keeps the result non-negative: with 5 songs, index 0
        // becomes (0 - 1 + 5) % 5 = 4.
        currentSongIndex = (currentSongIndex - 1 + songUrls.size()) % songUrls.size();
        updateSongInfo();
        prepareMediaPlayer();
        updateFavoriteButton();
    }

    private void prepareMediaPlayer() {
        // Reset returns the player to its idle state, which setDataSource requires whether the
        // player was stopped, prepared or playing.
        mediaPlayer.reset();
        try {
            if (songUrls != null && !songUrls.isEmpty() && currentSongIndex < songUrls.size()) {
                String currentSongUrl = songUrls.get(currentSongIndex);
                mediaPlayer.setDataSource(currentSongUrl);
                // Prepares off the main thread; the prepared listener starts playback.
                mediaPlayer.prepareAsync();
            }
        } catch (IOException e) {
            // On a bad source the player stays idle while the new title is already on screen.
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestWriteSettingsPermission() {
        // Opens the system page where the user can let this app modify system settings; the result
        // comes back to onActivityResult under REQUEST_CODE_WRITE_SETTINGS.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
    }

    private void setRingtone(String audioUrl, String type) {

        // From Android 10 the cache file and the MediaStore entry need no storage permission, so it
        // is asked for only below that; then this path only shows the request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE_PERMISSION);
        } else {
            downloadRingtoneAndSet(audioUrl, type);
        }
    }

    private void downloadRingtoneAndSet(String audioUrl, String type) {
        // Runs off the main thread because Android rejects network access there; results and
        // errors go back through runOnUiThread because toasts must be shown on the UI thread.
        new Thread(() -> {
            try {
                InputStream inputStream = new URL(audioUrl).openStream();
                if (inputStream == null) {
                    runOnUiThread(new PlayActivityTask(this, 0));
                    return;
                }

                // The displayed title is used both as the file name and as the MediaStore title; in
                // the file name a path separator becomes '_', keeping the file in its folder.
                String fileName = songTitle.getText().toString();

                // Use the app's cache directory
                File ringtoneDirectory = new File(getCacheDir(), "ringtones");
                if (!ringtoneDirectory.exists()) {
                    ringtoneDirectory.mkdirs(); // Use mkdirs() to ensure that parent directories are created if needed
                }

                // FileOutputStream overwrites an existing file of the same name, so setting the
                // same title again replaces the cached copy.
                File toneFile = new File(ringtoneDirectory, fileName.replace(File.separatorChar, '_') + ".mp3");


                // The try-with-resources block closes both streams even if the copy throws.
                try (inputStream; FileOutputStream outputStream = new FileOutputStream(toneFile)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    inputStream.close();
                }

                // A file URI lets the content resolver reopen the cached copy as the source in the
                // next step.
                Uri toneUri = Uri.fromFile(toneFile);
                // The MediaStore insert and copy also run on this worker thread.
                boolean success = setRingtoneUsingContentProvider(toneUri, fileName, type);

                runOnUiThread(() -> showRingtoneSetResult(success));

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> showDownloadError(e));
            }
        }).start();
    }

    private void showDownloadFailedToast() {
        Toast.makeText(this, "Failed to download ringtone", Toast.LENGTH_SHORT).show();
    }

    private void showRingtoneSetResult(boolean success) {
        String message = success ? "Ringtone set successfully" : "Failed to set ringtone";
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showDownloadError(Exception e) {
        Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
    /**
     * Registers the cached file as a new audio entry in the Ringtones collection and then makes it
     * the system default for the chosen type. Returns true once the bytes are copied, and false if
     * the insert fails or anything throws before the copy ends.
     */
    private boolean setRingtoneUsingContentProvider(Uri sourceUri, String fileName, String ringtoneType) {
        boolean success = false;
        try {
            ContentResolver cr = getContentResolver();

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.MediaColumns.TITLE, fileName);
            // For a known type exactly one of these three flags is true; "Alarm" sets only
            // IS_ALARM. An unknown type leaves all three false, and no default is changed below.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtoneType.equals("Ringtone"));
            values.put(MediaStore.Audio.Media.IS_ALARM, ringtoneType.equals("Alarm"));
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, ringtoneType.equals("Notification"));
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".mp3");
            // Places the new entry in the public Ringtones folder.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);

            Uri newUri = cr.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            // A failed insert returns false with nothing copied.
            if (newUri == null) return false;

            try (InputStream is = getContentResolver().openInputStream(sourceUri);
                 OutputStream os = getContentResolver().openOutputStream(newUri)) {

                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                // Flushes before the stream closes, so every byte reaches the MediaStore entry
                // before it is made the default.
                os.flush();
            }

            // The copy counts as success even if setting the default below fails
            success = true;

            // Set the ringtone type
            if (ringtoneType.equals("Ringtone")) {
                // Changing a system default needs the write-settings permission that
                // showConfirmationDialog checks before this path runs.
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            } else if (ringtoneType.equals("Alarm")) {
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
            } else if (ringtoneType.equals("Notification")) {
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
            }

            return success;
        } catch (Exception e) {
            e.printStackTrace();
            // Gives false when the failure came before the copy finished, and true when only the
            // default-setting step failed.
            return success;
        }
    }


    private void showConfirmationDialog(String type, String audioUrl) {
        // For type "Alarm" the message reads "Are you sure you want to set this as your alarm?".
        String message = String.format("Are you sure you want to set this as your %s?", type.toLowerCase());
        new AlertDialog.Builder(this)
                .setTitle("Warning")
                .setMessage(message)
                .setPositiveButton("Yes", (dialog, which) -> {
                    // Saved before the permission check so onActivityResult knows which type to
                    // set when the user comes back from settings.
                    setAsType = type;
                    if (Settings.System.canWrite(this)) {
                        setRingtone(audioUrl, type);
                    } else {
                        requestWriteSettingsPermission();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    private void showSetAsDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_set_as, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // The dialog is created before the listeners so each one receives it, along with its own
        // index from 0 to 2, and can dismiss it.
        AlertDialog dialog = builder.create();
        LinearLayout btnSetAsRingtone = dialogView.findViewById(R.id.btn_set_as_ringtone);
        LinearLayout btnSetAsAlarm = dialogView.findViewById(R.id.btn_set_as_alarm);
        LinearLayout btnSetAsNotification = dialogView.findViewById(R.id.btn_set_as_notification);

        btnSetAsRingtone.setOnClickListener(new PlayDialogClickListener(this, dialog, 0));
        btnSetAsAlarm.setOnClickListener(new PlayDialogClickListener(this, dialog, 1));
        btnSetAsNotification.setOnClickListener(new PlayDialogClickListener(this, dialog, 2));
        dialog.show();
    }

    private void updateSeekBar() {
        // The player is released when the screen is destroyed, which ends a pending update chain.
        if (mediaPlayer == null) return;
        // Progress is in milliseconds, matching the maximum set from the duration in
        // startPreparedTrack.
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
        if (mediaPlayer.isPlaying()) {
            // Reposts itself every second while playing; once paused the chain stops, and resuming
            // starts a new one.
            seekBar.postDelayed(new PlayActivityTask(this, 1), 1000);
        }
    }

    /**
     * The only place that assigns currentSongUri.
     */
    private void updateCurrentSongUri(String audioUrl) {
        currentSongUri = audioUrl;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from the write-settings screen, the type chosen in the dialog is set.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (Settings.System.canWrite(this)) {
                if (currentSongUri != null) {
                    // Uses the URL and the type remembered from before the user left for the
                    // settings screen.
                    setRingtone(currentSongUri, setAsType);
                } else {
                    Toast.makeText(this, "No song is currently playing.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Permission denied to write settings", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
