/*
 * Handles the remove button on a row shown in favorites mode. It deletes the song from the stored
 * favorites, then drops the row from the adapter's lists and adjusts the playback state. Position
 * is the row index captured when the row was bound, and it is used as the index into both songs
 * and visibleSongs.
 */
package ringtone;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import model.RingTone;
import model.TitleFilter;

import com.google.gson.Gson;

import java.util.Collection;

public final class FavoriteRemoveListener implements View.OnClickListener {
    public final SongViewHolder holder;
    public final RingTone song;
    public final int position;

    public FavoriteRemoveListener(SongViewHolder holder,RingTone song,int position)
    {
        this.holder = holder;
        this.song = song;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // Remove from favorites
        Context context = holder.adapter.context;
        // Favorites are kept as one JSON list under favorites_list in the private favorites
        // preferences. The whole list is rewritten after removing the entries matched by a
        // TitleFilter built from the song title.
        Collection favorites = RingTone.getFavorites(context);
        favorites.removeIf(new TitleFilter(song.title));
        SharedPreferences.Editor editor = context.getSharedPreferences("favorites", Context.MODE_PRIVATE).edit();
        editor.putString("favorites_list", new Gson().toJson(favorites));
        editor.apply();

        // Update UI
        int removeIndex = position;
        // The captured position may no longer match the lists, so it is checked against the size
        // of songs before anything is removed.
        if (removeIndex >= 0 && removeIndex < holder.adapter.songs.size()) {
            SongAdapter adapter = holder.adapter;
            // A removed playing row stops; a playing row below it moves up one place with its state.
            if (adapter.currentPlayingPosition == removeIndex) {
                SongAdapter.stopPlayback(adapter);
            } else if (adapter.currentPlayingPosition > removeIndex) {
                adapter.playingStates[adapter.currentPlayingPosition - 1] = adapter.playingStates[adapter.currentPlayingPosition];
                adapter.playingStates[adapter.currentPlayingPosition] = false;
                adapter.currentPlayingPosition--;
            }
            holder.adapter.songs.remove(removeIndex);
            holder.adapter.visibleSongs.remove(removeIndex);
            // A full rebind gives every remaining row new listeners that carry its new position.
            holder.adapter.notifyDataSetChanged();
            Toast.makeText(holder.adapter.context, "Removed from favorites", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(holder.adapter.context, "Invalid position", Toast.LENGTH_SHORT).show();
        }
    }
}
