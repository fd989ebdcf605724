/*
 * Forwards a click to one of eight static PlayActivity handlers, passing the activity and the
 * clicked view. The action code fixed at construction picks the handler.
 */
package app.ui;

import android.view.View;

import com.evnelia.bollywoodringtone2024.Activity.PlayActivity;

public final class PlayClickListener implements View.OnClickListener {

    /**
     * Values 0 to 6 map to the named cases in order. Any other value, including negatives, reaches
     * onFavoriteClick, so callers must pass exactly the intended code.
     */
    public final int action;
    public final PlayActivity activity;

    public PlayClickListener(PlayActivity playActivity, int action) {
        this.action = action;
        this.activity = playActivity;
    }

    @Override
    public final void onClick(View view) {
        PlayActivity playActivity = this.activity;
        switch (action) {
            case 0:
                PlayActivity.onSetRingtoneClick(playActivity, view);
                break;
            case 1:
                PlayActivity.onSettingsClick(playActivity, view);
                break;
            case 2:
                PlayActivity.onFavoriteListClick(playActivity, view);
                break;
            case 3:
                PlayActivity.onBackClick(playActivity, view);
                break;
            case 4:
                PlayActivity.onNextClick(playActivity, view);
                break;
            case 5:
                PlayActivity.onPreviousClick(playActivity, view);
                break;
            case 6:
                PlayActivity.onPauseResumeClick(playActivity, view);
                break;
            default:
                PlayActivity.onFavoriteClick(playActivity, view);
                break;
        }
    }
}
