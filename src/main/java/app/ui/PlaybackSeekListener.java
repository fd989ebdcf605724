/*
 * Keeps PlayActivity's seek bar and its elapsed and remaining time labels in step with the
 * MediaPlayer. Dragging pauses playback. Releasing the bar resumes playback and calls
 * updateProgress, which sets the bar and posts a PlayActivityTask with action 1 one second later.
 */
package app.ui;

import android.widget.SeekBar;

import com.evnelia.bollywoodringtone2024.Activity.PlayActivity;
import com.evnelia.bollywoodringtone2024.R;

public final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PlayActivity activity;

    public PlaybackSeekListener(PlayActivity playActivity) {
        this.activity = playActivity;
    }

    public final void updateProgress() {
        PlayActivity playActivity = this.activity;
        if (playActivity.mediaPlayer.isPlaying()) {
            playActivity.seekBar.setProgress(playActivity.mediaPlayer.getCurrentPosition());
            // The runnable is posted through the elapsed-time label, a View, so it runs on the
            // main thread. Nothing more is posted once playback has stopped.
            this.activity.positivePlaybackTimer.postDelayed(new PlayActivityTask(this.activity, 1), 1000L);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PlayActivity playActivity = this.activity;
        if (fromUser) {
            playActivity.mediaPlayer.seekTo(progress);
        }
        // Progress is in milliseconds. For progress 75500 and duration 200000, elapsed is 75 s,
        // shown as 01:15, and remaining is 124 s, shown as -02:04.
        int elapsedSeconds = progress / 1000;
        int remainingSeconds = (playActivity.mediaPlayer.getDuration() - progress) / 1000;
        playActivity.positivePlaybackTimer.setText(String.format("%02d:%02d", Integer.valueOf(elapsedSeconds / 60), Integer.valueOf(elapsedSeconds % 60)));
        playActivity.negativePlaybackTimer.setText(String.format("-%02d:%02d", Integer.valueOf(remainingSeconds / 60), Integer.valueOf(remainingSeconds % 60)));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        PlayActivity playActivity = this.activity;
        if (playActivity.mediaPlayer.isPlaying()) {
            playActivity.mediaPlayer.pause();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        PlayActivity playActivity = this.activity;
        // Starts playback unconditionally, even if the player was paused before the drag began.
        playActivity.mediaPlayer.start();
        playActivity.pauseResumeButton.setBackgroundResource(R.drawable.pause);
        updateProgress();
    }
}
