package com.evnelia.bollywoodringtone2024.Activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.evnelia.bollywoodringtone2024.R;

import ringtone.SongAdapter;

import model.RingTone;

import java.util.List;

public class FavoriteActivity extends AppCompatActivity {
    private SongAdapter adapter;
    private GridView gridView;
    private TextView notFoundTextView;
    private List<RingTone> ringToneDetailsList;
    private Toolbar toolbar;

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_favorite);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        this.gridView = (GridView) findViewById(R.id.gridView);
        this.notFoundTextView = (TextView) findViewById(R.id.notFoundTextView);
        // The action bar is null when the theme provides none. In that case the title and custom
        // back icon are skipped, but the list still loads.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Favorite List");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.back);
            if (drawable != null) {
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
        // Favorites are read once, when the activity is created. Changes made elsewhere appear
        // only after it is recreated.
        List<RingTone> ringToneDetailsList = RingTone.getFavorites(this);
        this.ringToneDetailsList = ringToneDetailsList;
        // A null list and an empty list are treated the same: the not-found text shows instead of
        // the grid.
        if (ringToneDetailsList == null || ringToneDetailsList.isEmpty()) {
            // 8 is View.GONE and 0 is View.VISIBLE. The grid and the message are never shown
            // together.
            this.gridView.setVisibility(8);
            this.notFoundTextView.setVisibility(0);
            return;
        }
        this.notFoundTextView.setVisibility(8);
        this.gridView.setVisibility(0);
        SongAdapter songAdapter = new SongAdapter(this, this.ringToneDetailsList, true);
        this.adapter = songAdapter;
        this.gridView.setAdapter(songAdapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back key, so it returns to whichever screen opened
        // this one.
        onBackPressed();
        return true;
    }
}
