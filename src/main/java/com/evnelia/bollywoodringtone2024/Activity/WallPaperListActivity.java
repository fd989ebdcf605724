package com.evnelia.bollywoodringtone2024.Activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.evnelia.bollywoodringtone2024.R;

import app.ui.LoadListTask;

import model.WallpaperItem;

import ringtone.WallpaperAdapter;

import java.util.ArrayList;

/** Wallpaper grid. LoadListTask (kind 1) fills wallpapersList from the wallpaper page. */
public class WallPaperListActivity extends AppCompatActivity {
    public ArrayList<WallpaperItem> wallpapersList = new ArrayList<>();
    public ProgressBar progressBar;
    public TextView notFoundTextView;
    public WallpaperAdapter adapter;
    public GridView gridView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.notFoundTextView = (TextView) findViewById(R.id.notFoundTextView);
        this.gridView = (GridView) findViewById(R.id.gridView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("CATEGORY_NAME"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.back);
            if (drawable != null) {
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
        new LoadListTask(this).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
