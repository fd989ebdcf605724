/*
 * Loads the image at the WALLPAPER_URL extra with Glide and wires three buttons: set, favorite and
 * back. Each click goes through an app.ui listener that calls one of the public static forwarders
 * below. Set opens a dialog whose three choices go through WallpaperDialogClickListener to
 * setWallpaper, which passes a WallpaperManager flag mask to SetWallpaperTask. Favorite state is a
 * boolean keyed by the URL and is read anew whenever the icon is refreshed.
 */
package com.evnelia.bollywoodringtone2024.Activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evnelia.bollywoodringtone2024.R;

import app.ui.SetWallpaperTask;
import app.ui.WallpaperClickListener;
import app.ui.WallpaperDialogClickListener;

/**
 * Shows the wallpaper at WALLPAPER_URL and sets it on the home screen, the lock screen or both.
 * Favorite wallpapers are kept by URL in the "wallpaper_favorites" SharedPreferences.
 */
public class WallpaperActivity extends AppCompatActivity {
    public ImageView wallpaperImageView;
    private ImageView favoriteButton;
    private String wallpaperUrl;
    /**
     * Keys are wallpaper URLs, and a key that is present is always true, because toggleFavorite
     * removes a key rather than writing false.
     */
    private SharedPreferences favorites;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper);
        this.wallpaperImageView = findViewById(R.id.wallpaperImageView);
        this.favoriteButton = findViewById(R.id.favoriteButton);
        this.favorites = getSharedPreferences("wallpaper_favorites", MODE_PRIVATE);
        this.wallpaperUrl = getIntent().getStringExtra("WALLPAPER_URL");
        // Glide loads asynchronously, so the screen appears before the image arrives.
        Glide.with(this).load(this.wallpaperUrl).into(this.wallpaperImageView);
        // Each button gets its own WallpaperClickListener, and the second argument tells that
        // listener which forwarder to call.
        findViewById(R.id.setWallpaperButton).setOnClickListener(new WallpaperClickListener(this, 0));
        this.favoriteButton.setOnClickListener(new WallpaperClickListener(this, 1));
        findViewById(R.id.backButton).setOnClickListener(new WallpaperClickListener(this, 2));
        // Sets the heart once at start, so it matches the stored state before any click.
        updateFavoriteButton();
    }

    /**
     * These static forwarders let the app.ui listeners reach the private methods that do the work.
     */
    public static void onSetWallpaperClick(WallpaperActivity wallpaperActivity, View v) {
        wallpaperActivity.showSetWallpaperDialog();
    }

    public static void onFavoriteClick(WallpaperActivity wallpaperActivity, View v) {
        wallpaperActivity.toggleFavorite();
    }

    public static void onBackClick(WallpaperActivity wallpaperActivity, View v) {
        wallpaperActivity.finish();
    }

    public static void onSetAsHomeScreenClick(WallpaperActivity wallpaperActivity, AlertDialog dialog, View v) {
        wallpaperActivity.setWallpaper(dialog, WallpaperManager.FLAG_SYSTEM);
    }

    public static void onSetAsLockScreenClick(WallpaperActivity wallpaperActivity, AlertDialog dialog, View v) {
        wallpaperActivity.setWallpaper(dialog, WallpaperManager.FLAG_LOCK);
    }

    public static void onSetAsBothClick(WallpaperActivity wallpaperActivity, AlertDialog dialog, View v) {
        // ORing both flags asks for the home and lock screens in one request; SetWallpaperTask
        // receives the mask unchanged.
        wallpaperActivity.setWallpaper(dialog, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
    }

    private void showSetWallpaperDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_set_wallpaper, null);
        // The dialog is created but not yet shown; each choice's listener is given it so that
        // setWallpaper can dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialogView.findViewById(R.id.btn_home_screen).setOnClickListener(new WallpaperDialogClickListener(this, dialog, 0));
        dialogView.findViewById(R.id.btn_lock_screen).setOnClickListener(new WallpaperDialogClickListener(this, dialog, 1));
        dialogView.findViewById(R.id.btn_both_screens).setOnClickListener(new WallpaperDialogClickListener(this, dialog, 2));
        dialog.show();
    }

    private void setWallpaper(AlertDialog dialog, int flags) {
        // Dismissed first, so the dialog is gone while the task runs.
        dialog.dismiss();
        new SetWallpaperTask(this, flags).execute();
    }

    private void toggleFavorite() {
        // The default false makes a URL with no stored key count as not a favorite.
        if (this.favorites.getBoolean(this.wallpaperUrl, false)) {
            // apply writes to disk later but updates the in-memory preferences at once, so
            // updateFavoriteButton reads the new value straight away.
            this.favorites.edit().remove(this.wallpaperUrl).apply();
            Toast.makeText(this, "Removed from favorites", Toast.LENGTH_SHORT).show();
        } else {
            this.favorites.edit().putBoolean(this.wallpaperUrl, true).apply();
            Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
        }
        updateFavoriteButton();
    }

    private void updateFavoriteButton() {
        boolean isFavorite = this.favorites.getBoolean(this.wallpaperUrl, false);
        this.favoriteButton.setImageResource(isFavorite ? R.drawable.baseline_favorite : R.drawable.favorite_border);
    }
}
