/*
 * Calls one of two static PlayActivity routines when run, chosen by action: 0 shows the
 * download-failed toast, and any other value runs the seek-bar update.
 */
package app.ui;

import com.evnelia.bollywoodringtone2024.Activity.PlayActivity;

public final class PlayActivityTask implements Runnable {

    public final int action;
    public final PlayActivity activity;

    public PlayActivityTask(PlayActivity playActivity, int action) {
        this.action = action;
        this.activity = playActivity;
    }

    @Override
    public final void run() {
        PlayActivity playActivity = this.activity;
        switch (action) {
            case 0:
                PlayActivity.showDownloadFailedToast(playActivity);
                break;
            default:
                // PlaybackSeekListener posts this with action 1 one second ahead while the player
                // is playing.
                PlayActivity.runSeekBarUpdate(playActivity);
                break;
        }
    }
}
