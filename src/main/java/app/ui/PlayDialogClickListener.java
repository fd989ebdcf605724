/*
 * Handles a button in a PlayActivity dialog by calling onSetAsRingtoneClick, onSetAsAlarmClick or
 * onSetAsNotificationClick, chosen by action.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.evnelia.bollywoodringtone2024.Activity.PlayActivity;

public final class PlayDialogClickListener implements View.OnClickListener {

    /**
     * 0 selects the ringtone handler, 1 the alarm handler, and every other value the notification
     * handler.
     */
    public final int action;
    public final PlayActivity activity;
    /**
     * The dialog given at construction, handed to the handler unchanged on each click together
     * with the activity and view.
     */
    public final AlertDialog dialog;

    public PlayDialogClickListener(PlayActivity playActivity, AlertDialog alertDialog, int action) {
        this.action = action;
        this.activity = playActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog alertDialog = this.dialog;
        PlayActivity playActivity = this.activity;
        switch (action) {
            case 0:
                PlayActivity.onSetAsRingtoneClick(playActivity, alertDialog, view);
                break;
            case 1:
                PlayActivity.onSetAsAlarmClick(playActivity, alertDialog, view);
                break;
            default:
                PlayActivity.onSetAsNotificationClick(playActivity, alertDialog, view);
                break;
        }
    }
}
