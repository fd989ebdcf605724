/*
 * Live search for RingToneListActivity. After each edit it rebuilds the adapter's visible list
 * from the activity's full ringtone list and leaves the full list untouched.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.bollywoodringtone2024.Activity.RingToneListActivity;

import model.RingTone;

import ringtone.SongAdapter;

import java.util.ArrayList;

public final class RingToneSearchWatcher implements TextWatcher {

    public final RingToneListActivity activity;

    public RingToneSearchWatcher(RingToneListActivity ringToneListActivity) {
        this.activity = ringToneListActivity;
    }

    /**
     * Filters the full ringToneDetailsList by case-insensitive substring match on the title. An
     * empty query matches every tone.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String query = editable.toString();
        ArrayList arrayList = new ArrayList();
        RingToneListActivity ringToneListActivity = this.activity;
        // The scan starts from the full list on every edit, so deleting characters brings back
        // tones that a longer query had hidden.
        for (RingTone ringTone : ringToneListActivity.ringToneDetailsList) {
            if (ringTone.title.toLowerCase().contains(query.toLowerCase())) {
                arrayList.add(ringTone);
            }
        }
        SongAdapter songAdapter = ringToneListActivity.adapter;
        ArrayList visibleSongs = songAdapter.visibleSongs;
        // The contents are replaced in place instead of assigning a new list, so the adapter keeps
        // the same list object it already holds.
        visibleSongs.clear();
        visibleSongs.addAll(arrayList);
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
