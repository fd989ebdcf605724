/*
 * Play clicks share the adapter's one MediaPlayer: playback of another row is stopped before the
 * player is reset and prepared asynchronously for this row. Card clicks stop any playback and hand
 * the whole songs list to PlayActivity as parallel extras.
 */
package ringtone;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import model.RingTone;

import com.evnelia.bollywoodringtone2024.Activity.PlayActivity;

import java.io.IOException;
import java.util.List;

/**
 * Click handler for a song row. Type 0 is the play button and any other type is the card. Position
 * indexes visibleSongs and playingStates; the player opens at that song's place in songs.
 */
public final class SongClickListener implements View.OnClickListener {
    public SongClickListener(SongViewHolder holder, int position, int type)
    {
        this.type = type;
        this.holder = holder;
        this.position = position;
    }
    public final int type;
    public final SongViewHolder holder;
    public final int position;

    @Override
    public void onClick(View v) {
        // Type 0 toggles playback in the list, any other type opens the player screen
        if (type == 0) {
            List<RingTone> currentSongs = holder.adapter.visibleSongs;
            if (holder.adapter.playingStates[position]) {
                SongAdapter.stopPlayback(holder.adapter);
            } else {
                // A different active row is stopped first so its icon and loading flag are reset;
                // if this same row is still loading, it is simply prepared again.
                if (holder.adapter.currentPlayingPosition != -1 && holder.adapter.currentPlayingPosition != position) {
                    SongAdapter.stopPlayback(holder.adapter);
                }
                try {
                    // reset returns the shared player to its idle state, so a new data source can
                    // be set even while another one was loaded.
                    holder.adapter.mediaPlayer.reset();
                    holder.adapter.mediaPlayer.setDataSource(currentSongs.get(position).url);
                    holder.adapter.mediaPlayer.prepareAsync();
                    // Only the loading flag and currentPlayingPosition are set here, and this
                    // holder's views are switched directly; playingStates is not changed by this
                    // method.
                    currentSongs.get(position).loading = true;
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.playPauseButton.setVisibility(View.GONE);
                    holder.adapter.currentPlayingPosition = position;
                } catch (IOException e) {
                    Toast.makeText(holder.adapter.context, "Error playing ringtone", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            SongAdapter adapter = holder.adapter;
            Context context = adapter.context;
            if (adapter.currentPlayingPosition != -1) {
                SongAdapter.stopPlayback(adapter);
            }
            Intent intent = new Intent(context, PlayActivity.class);
            intent.putStringArrayListExtra("SONG_TITLES", holder.getTitles());
            intent.putStringArrayListExtra("SONG_URLS", holder.getUrls());
            intent.putStringArrayListExtra("SONG_CATEGORY_LIST", holder.getCategories());
            intent.putExtra("FAVORITE_LIST", holder.getFavoriteStates());
            // indexOf maps the visible row back to its place in songs, which is the order the
            // title, URL, category and favorite lists follow; it gives -1 if the song is not in
            // songs.
            intent.putExtra("CURRENT_SONG_INDEX", adapter.songs.indexOf(adapter.visibleSongs.get(position)));
            context.startActivity(intent);
        }
    }
}
