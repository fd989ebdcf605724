/*
 * Serves as the prepared callback for two kinds of owner. Kind 0 delegates to
 * PlayActivity.onTrackPrepared; any other kind treats target as a SongAdapter, starts its player
 * and marks the current row as playing.
 */
package app.ui;

import android.media.MediaPlayer;

import com.evnelia.bollywoodringtone2024.Activity.PlayActivity;

import ringtone.SongAdapter;

import model.RingTone;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {

    public final int kind;
    public final Object target;

    public PlaybackPreparedListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Object obj = this.target;
        switch (kind) {
            case 0:
                PlayActivity.onTrackPrepared((PlayActivity) obj, mediaPlayer);
                break;
            default:
                SongAdapter songAdapter = (SongAdapter) obj;
                // Playback starts even when no row is current; a position of -1 skips only the
                // row-state update.
                songAdapter.mediaPlayer.start();
                int position = songAdapter.currentPlayingPosition;
                if (position != -1) {
                    ((RingTone) songAdapter.visibleSongs.get(position)).loading = false;
                    // Clears loading and sets playing for the current row, the reverse of the
                    // state the completion listener leaves behind.
                    songAdapter.playingStates[songAdapter.currentPlayingPosition] = true;
                    songAdapter.notifyDataSetChanged();
                    break;
                }
                break;
        }
    }
}
