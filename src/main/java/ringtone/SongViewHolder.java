/*
 * Caches the views of one inflated song_item row and links them to their SongAdapter; the holder
 * is stored in the row's tag and reused on rebinds. The four list builders walk adapter.songs in
 * order, so entry i of each list describes the same song, and SongClickListener sends them
 * together to the player screen.
 */
package ringtone;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import model.RingTone;

import com.evnelia.bollywoodringtone2024.R;

import java.util.ArrayList;
import java.util.List;

public final class SongViewHolder {


    /**
     * Listeners reach the context, the lists and the playback state of a row through this link.
     */
    public final SongAdapter adapter;
    public final TextView titleView;
    public final TextView categoryView;
    public final AppCompatImageView playPauseButton;
    public final AppCompatImageView favoriteButton;
    public final CardView cardView;
    public final ProgressBar progressBar;

    public SongViewHolder(SongAdapter adapter, View view) {
        this.adapter = adapter;
        titleView = view.findViewById(R.id.ringtonetitlename);
        categoryView = view.findViewById(R.id.RingtonecategoryName);
        playPauseButton = view.findViewById(R.id.playPauseButton);
        favoriteButton = view.findViewById(R.id.favoriteButton);
        cardView = view.findViewById(R.id.card_view);
        progressBar = view.findViewById(R.id.progressBar);
    }

    /**
     * Each call builds a new list from songs, not from visibleSongs.
     */
    public final ArrayList getTitles()
    {
        ArrayList<String> titles = new ArrayList();
        for(RingTone ringTone : (List<RingTone>) adapter.songs)
        {
            titles.add(ringTone.title);
        }
        return titles;
    }
    public final ArrayList getUrls()
    {
        ArrayList<String> v = new ArrayList();
        for(RingTone ringTone : (List<RingTone>) adapter.songs)
        {
            v.add(ringTone.url);
        }
        return v;
    }

    public final ArrayList getCategories()
    {
        ArrayList<String> v = new ArrayList();
        for(RingTone ringTone : (List<RingTone>) adapter.songs)
        {
            v.add(ringTone.category);
        }
        return v;
    }

    public final ArrayList getFavoriteStates()
    {
        ArrayList<Boolean> v = new ArrayList();
        // In favorites mode every entry is true, whatever each song's favorite field holds.
        // Otherwise the field is copied as it is, without reading the stored preferences.
        if(adapter.favoriteMode)
        {
            for(RingTone ringTone : (List<RingTone>) adapter.songs)
            {
                v.add(true);
            }
        }
        else{
            for(RingTone ringTone : (List<RingTone>) adapter.songs)
            {
                v.add(ringTone.favorite);
            }
        }
        return v;
    }
}
