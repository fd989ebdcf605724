package com.evnelia.bollywoodringtone2024.Activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.evnelia.bollywoodringtone2024.R;

import app.ui.LoadListTask;
import app.ui.RingToneSearchWatcher;

import model.RingTone;

import ringtone.SongAdapter;

import java.util.ArrayList;

/**
 * Ringtone list of one category. LoadListTask fills ringToneDetailsList from the page at Url and
 * then shows it in gridView; the search bar filters the rows.
 */
public class RingToneListActivity extends AppCompatActivity {
    public String Url;
    public boolean isFavorite;
    public ArrayList<RingTone> ringToneDetailsList = new ArrayList<>();
    public ProgressBar progressBar;
    public EditText searchBar;
    public TextView notFoundTextView;
    public SongAdapter adapter;
    public GridView gridView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ring_tone_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.searchBar = (EditText) findViewById(R.id.searchBar);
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
        this.Url = getIntent().getStringExtra("URL");
        this.searchBar.addTextChangedListener(new RingToneSearchWatcher(this));
        new LoadListTask(this).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
