/*
 * Handles a choice in a WallpaperActivity dialog by calling the static handler for home screen,
 * lock screen or both. It passes the dialog along with the activity and the clicked view.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.evnelia.bollywoodringtone2024.Activity.WallpaperActivity;

public final class WallpaperDialogClickListener implements View.OnClickListener {

    /**
     * 0 selects home screen and 1 lock screen; every other value, including negatives, selects
     * both.
     */
    public final int action;
    public final WallpaperActivity activity;
    /**
     * Kept so the chosen handler receives the same dialog on each click.
     */
    public final AlertDialog dialog;

    public WallpaperDialogClickListener(WallpaperActivity wallpaperActivity, AlertDialog alertDialog, int action) {
        this.action = action;
        this.activity = wallpaperActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog alertDialog = this.dialog;
        WallpaperActivity wallpaperActivity = this.activity;
        switch (action) {
            case 0:
                WallpaperActivity.onSetAsHomeScreenClick(wallpaperActivity, alertDialog, view);
                break;
            case 1:
                WallpaperActivity.onSetAsLockScreenClick(wallpaperActivity, alertDialog, view);
                break;
            default:
                WallpaperActivity.onSetAsBothClick(wallpaperActivity, alertDialog, view);
                break;
        }
    }
}
