/*
 * Applies the image shown in WallpaperActivity's image view as the system wallpaper on a
 * background thread, then reports the outcome with a toast. The flags value is passed to
 * WallpaperManager.setBitmap to choose home screen, lock screen or both.
 */
package app.ui;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evnelia.bollywoodringtone2024.Activity.WallpaperActivity;

import java.io.IOException;

public final class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {

    public final WallpaperActivity activity;
    public final int flags;

    public SetWallpaperTask(WallpaperActivity wallpaperActivity, int flags) {
        this.activity = wallpaperActivity;
        this.flags = flags;
    }

    @Override
    public final Boolean doInBackground(Void[] params) {
        WallpaperActivity wallpaperActivity = this.activity;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(wallpaperActivity);
        try {
            Drawable drawable = wallpaperActivity.wallpaperImageView.getDrawable();
            // Only a BitmapDrawable can be applied. Any other drawable, or none, returns false
            // without touching the wallpaper.
            if (drawable instanceof BitmapDrawable) {
                // A null crop hint uses the whole bitmap, and true lets the system back the
                // wallpaper up and restore it.
                wallpaperManager.setBitmap(((BitmapDrawable) drawable).getBitmap(), null, true, this.flags);
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        } catch (IOException e) {
            // An IOException from the wallpaper manager is logged and reported as failure rather
            // than propagated.
            Log.e("WallpaperActivity", "Failed to set wallpaper", e);
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(Boolean success) {
        // Runs on the main thread after doInBackground.
        Toast.makeText(this.activity, success ? "Wallpaper set successfully" : "Failed to set wallpaper", Toast.LENGTH_SHORT).show();
    }
}
