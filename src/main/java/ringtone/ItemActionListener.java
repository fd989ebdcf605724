/*
 * The target and data fields are untyped, and their real types follow action. With action 0 they
 * must be a SongViewHolder and a RingTone; with any other action they must be a WallpaperAdapter
 * and a WallpaperItem. A mismatched pair fails at the casts in onClick.
 */
package ringtone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import model.RingTone;
import model.TitleFilter;
import model.WallpaperItem;

import com.google.gson.Gson;
import com.evnelia.bollywoodringtone2024.Activity.WallpaperActivity;
import com.evnelia.bollywoodringtone2024.R;

import java.util.List;

public final class ItemActionListener implements View.OnClickListener {
    public final Object target;
    public final Object data;
    public final int action;

    public ItemActionListener(int type, Object target, Object data) {
        this.action = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Action 0 toggles a song's favorite state, any other action opens a wallpaper
        if(action == 0)
        {
            SongViewHolder holder = (SongViewHolder) target;
            RingTone song = (RingTone) data;
            // The current state is read from the stored favorites by title, not from the song's
            // own favorite field. The list is then rewritten whole as JSON under favorites_list.
            boolean isFavorite = RingTone.isFavorite(holder.adapter.context, song.title);
            Context context = holder.adapter.context;
            String message;
            AppCompatImageView button = holder.favoriteButton;

            List<RingTone> favorites = RingTone.getFavorites(context);
            final SharedPreferences.Editor editor = context.getSharedPreferences("favorites", Context.MODE_PRIVATE).edit();
            if (isFavorite) {
                // Remove from favorites
                favorites.removeIf(new TitleFilter(song.title));
                // The icon is changed on this row's view directly, without rebinding the adapter.
                button.setImageResource(R.drawable.favorite_border);
                message = "Removed from favorites";
            } else {
                // Add to favorites
                favorites.add(song);
                // The song object itself is appended, so its fields are what Gson serializes.
                button.setImageResource(R.drawable.baseline_favorite);
                message = "Added to favorites";
            }
            editor.putString("favorites_list", new Gson().toJson(favorites));
            editor.apply();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        else
        {
            WallpaperAdapter adapter = (WallpaperAdapter) target;
            WallpaperItem item = (WallpaperItem) data;
            Intent intent = new Intent(adapter.context, WallpaperActivity.class);
            // WallpaperActivity receives only the image URL, under the WALLPAPER_URL extra.
            intent.putExtra("WALLPAPER_URL", item.url);
            adapter.context.startActivity(intent);
        }
    }

}
