/*
 * Lists one ringtone category in a grid with a search bar. onCreate reads the CATEGORY_NAME and
 * URL extras and stores the views in public fields. It then hands the activity itself to
 * RingToneSearchWatcher and LoadListTask, which work through those fields. adapter is never set
 * here, so it stays null until other code assigns it, and onDestroy allows for that.
 */
package com.evnelia.bollywoodringtone2024.Activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnelia.bollywoodringtone2024.R;

import app.ui.LoadListTask;
import app.ui.RingToneSearchWatcher;

import model.RingTone;

import ringtone.SongAdapter;

import java.util.ArrayList;

/**
 * Ringtone list of one category. LoadListTask fills ringToneDetailsList from the page at url and
 * then shows it in gridView; the search bar filters the rows.
 */
public class RingToneListActivity extends UpArrowActivity {
    public String url;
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
        setUpToolbar(getIntent().getStringExtra("CATEGORY_NAME"));
        this.progressBar = findViewById(R.id.progressBar);
        this.searchBar = findViewById(R.id.searchBar);
        this.notFoundTextView = findViewById(R.id.notFoundTextView);
        this.gridView = findViewById(R.id.gridView);
        this.url = getIntent().getStringExtra("URL");
        this.searchBar.addTextChangedListener(new RingToneSearchWatcher(this));
        // Runs last, once url and every view field are set, because the task is handed this
        // activity rather than the values.
        new LoadListTask(this).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The rows' player goes with the screen.
        if (adapter != null) {
            adapter.mediaPlayer.release();
        }
    }
}
