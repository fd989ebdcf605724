/*
 * Serves as the completion callback for two kinds of owner. With kind 0 it delegates to
 * PlayActivity.onPlaybackCompleted; otherwise it treats target as a SongAdapter and resets that
 * adapter's playing row.
 */
package app.ui;

import android.media.MediaPlayer;

import com.evnelia.bollywoodringtone2024.Activity.PlayActivity;

import ringtone.SongAdapter;

import model.RingTone;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final int kind;
    /**
     * Cast according to kind only when the callback fires, so a mismatched kind and target fails
     * only when playback finishes.
     */
    public final Object target;

    public PlaybackCompletionListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Object obj = this.target;
        switch (kind) {
            case 0:
                PlayActivity.onPlaybackCompleted((PlayActivity) obj, mediaPlayer);
                break;
            default:
                SongAdapter songAdapter = (SongAdapter) obj;
                int position = songAdapter.currentPlayingPosition;
                // -1 means no row is active. Otherwise the row's playing and loading flags are
                // cleared and the position is reset to -1 before the grid is redrawn.
                if (position != -1) {
                    songAdapter.playingStates[position] = false;
                    ((RingTone) songAdapter.visibleSongs.get(position)).loading = false;
                    songAdapter.currentPlayingPosition = -1;
                    songAdapter.notifyDataSetChanged();
                    break;
                }
                break;
        }
    }
}
