/*
 * Shows the saved favorite ringtones in a grid under a toolbar titled from a fixed string, or a
 * not-found message when there are none. The list is read once in onCreate from
 * RingTone.getFavorites, and the adapter built from it holds a media player that onDestroy
 * releases.
 */
package com.evnelia.bollywoodringtone2024.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evnelia.bollywoodringtone2024.R;

import ringtone.SongAdapter;

import model.RingTone;

import java.util.List;

public class FavoriteActivity extends UpArrowActivity {
    private SongAdapter adapter;
    private GridView gridView;
    private TextView notFoundTextView;
    private List<RingTone> ringToneDetailsList;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_favorite);
        this.toolbar = setUpToolbar("Favorite List");
        this.gridView = (GridView) findViewById(R.id.gridView);
        this.notFoundTextView = (TextView) findViewById(R.id.notFoundTextView);
        List<RingTone> ringToneDetailsList = RingTone.getFavorites(this);
        this.ringToneDetailsList = ringToneDetailsList;
        // A null result and an empty list lead to the same message screen, and returning here
        // leaves adapter null.
        if (ringToneDetailsList == null || ringToneDetailsList.isEmpty()) {
            // The grid and the message are never shown together.
            this.gridView.setVisibility(View.GONE);
            this.notFoundTextView.setVisibility(View.VISIBLE);
            return;
        }
        this.notFoundTextView.setVisibility(View.GONE);
        this.gridView.setVisibility(View.VISIBLE);
        SongAdapter songAdapter = new SongAdapter(this, this.ringToneDetailsList, true);
        this.adapter = songAdapter;
        this.gridView.setAdapter(songAdapter);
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
