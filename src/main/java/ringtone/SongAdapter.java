/*
 * Binds a list of RingTone rows and plays previews in the list through one MediaPlayer shared by
 * all rows. getView wires each row to SongClickListener for play and open. The favorite button
 * goes to FavoriteRemoveListener or ItemActionListener, depending on favoriteMode. Row positions
 * index visibleSongs and playingStates, currentPlayingPosition records the row being prepared or
 * played, and stopPlayback resets it to -1.
 */
package ringtone;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import model.RingTone;
import app.ui.PlaybackCompletionListener;
import app.ui.PlaybackPreparedListener;

import com.evnelia.bollywoodringtone2024.R;

import java.util.ArrayList;
import java.util.List;

public final class SongAdapter extends ArrayAdapter {


    public SongAdapter(Context context, List songs, boolean favoriteMode) {
        super(context, 0, songs);
        this.context = context;
        this.songs = songs;
        // visibleSongs starts as a copy of songs, and playingStates is sized from songs here,
        // once; later removals shrink the lists but never the array.
        visibleSongs = new ArrayList(songs);
        playingStates = new boolean[songs.size()];
        this.favoriteMode = favoriteMode;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
        );
        // Listeners are attached once here, and every row reuses this player, so only one preview
        // sounds at a time.
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(1, this));
        mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(1, this));
    }

    public final Context context;
    public final List songs;
    public final ArrayList visibleSongs;
    public final boolean[] playingStates;
    public final boolean favoriteMode;
    public MediaPlayer mediaPlayer;
    /**
     * -1 means no row is loading or playing.
     */
    public int currentPlayingPosition = -1;


    public static void stopPlayback(SongAdapter adapter)
    {
        MediaPlayer mediaPlayer = adapter.mediaPlayer;
        // The player is paused rather than released, so the next play click can reset and reuse
        // it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            adapter.mediaPlayer.pause();
        }
        int currentPlayingPosition = adapter.currentPlayingPosition;
        // Row state is cleared only when a row is recorded; the rebind then redraws that row's
        // icon and progress bar from the cleared flags.
        if (currentPlayingPosition != -1) {
            adapter.playingStates[currentPlayingPosition] = false;
            ((RingTone) adapter.visibleSongs.get(currentPlayingPosition)).loading = false;
            adapter.currentPlayingPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SongViewHolder holder;
        // Recycled rows keep their SongViewHolder in the view tag, so the view lookups happen once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.song_item, parent, false);
            holder = new SongViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }

        RingTone currentSong = (RingTone) visibleSongs.get(position);
        holder.titleView.setText(currentSong.title);
        holder.categoryView.setText(currentSong.category);
        holder.playPauseButton.setImageResource(holder.adapter.playingStates[position] ? R.drawable.pause : R.drawable.play);
        // While the song is being prepared, show the progress bar instead of the play button
        holder.progressBar.setVisibility(currentSong.loading ? View.VISIBLE : View.GONE);
        holder.playPauseButton.setVisibility(!currentSong.loading ? View.VISIBLE : View.GONE);
        // Listeners are recreated on every bind because a recycled view may now show a different
        // position.
        holder.playPauseButton.setOnClickListener(new SongClickListener(holder, position, 0));
        View.OnClickListener cardClickListener = new SongClickListener(holder, position, 1);
        holder.cardView.setOnClickListener(cardClickListener);
        // When favoriteMode is true, force the favorite icon and removal behavior.
        if (holder.adapter.favoriteMode) {
            holder.favoriteButton.setImageResource(R.drawable.baseline_favorite);
            holder.favoriteButton.setOnClickListener(new FavoriteRemoveListener(holder, currentSong, position));
        } else {
            int imageRes = RingTone.isFavorite(holder.adapter.context, currentSong.title) ? R.drawable.baseline_favorite : R.drawable.favorite_border;
            holder.favoriteButton.setImageResource(imageRes);
            holder.favoriteButton.setOnClickListener(new ItemActionListener(0, holder, currentSong));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The count comes from visibleSongs rather than the list given to the superclass, so
        // removing from visibleSongs shrinks what is shown.
        return visibleSongs.size();
    }

    @Override
    public Object getItem(int position) {
        return (RingTone) visibleSongs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when a row is removed.
        return position;
    }

}
