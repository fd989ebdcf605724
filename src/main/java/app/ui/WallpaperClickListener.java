/*
 * Dispatches clicks in WallpaperActivity to its static onSetWallpaperClick, onFavoriteClick or
 * onBackClick handler, chosen by the action fixed at construction.
 */
package app.ui;

import android.view.View;

import com.evnelia.bollywoodringtone2024.Activity.WallpaperActivity;

public final class WallpaperClickListener implements View.OnClickListener {

    /**
     * 0 selects set wallpaper, 1 favorite, and any other value back.
     */
    public final int action;
    public final WallpaperActivity activity;

    public WallpaperClickListener(WallpaperActivity wallpaperActivity, int action) {
        this.action = action;
        this.activity = wallpaperActivity;
    }

    @Override
    public final void onClick(View view) {
        WallpaperActivity wallpaperActivity = this.activity;
        switch (action) {
            case 0:
                WallpaperActivity.onSetWallpaperClick(wallpaperActivity, view);
                break;
            case 1:
                WallpaperActivity.onFavoriteClick(wallpaperActivity, view);
                break;
            default:
                WallpaperActivity.onBackClick(wallpaperActivity, view);
                break;
        }
    }
}
