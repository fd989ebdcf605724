/*
 * Shows a grid of wallpapers under the title given in CATEGORY_NAME. It follows the ringtone
 * list's pattern, keeping its views in public fields for LoadListTask, but it reads no URL extra
 * and has no search bar. adapter is left for other code to assign.
 */
package com.evnelia.bollywoodringtone2024.Activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnelia.bollywoodringtone2024.R;

import app.ui.LoadListTask;

import model.WallpaperItem;

import ringtone.WallpaperAdapter;

import java.util.ArrayList;

/** Wallpaper grid. LoadListTask (kind 1) fills wallpapersList from the wallpaper page. */
public class WallPaperListActivity extends UpArrowActivity {
    public ArrayList<WallpaperItem> wallpapersList = new ArrayList<>();
    public ProgressBar progressBar;
    public TextView notFoundTextView;
    public WallpaperAdapter adapter;
    public GridView gridView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper_list);
        setUpToolbar(getIntent().getStringExtra("CATEGORY_NAME"));
        this.progressBar = findViewById(R.id.progressBar);
        this.notFoundTextView = findViewById(R.id.notFoundTextView);
        this.gridView = findViewById(R.id.gridView);
        new LoadListTask(this).execute();
    }
}
