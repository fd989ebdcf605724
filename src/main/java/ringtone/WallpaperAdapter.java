/*
 * Shows wallpaper thumbnails in an adapter view. Each row loads its image URL with Glide while a
 * progress bar is shown, and a click opens the wallpaper through ItemActionListener with action 1.
 */
package ringtone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import model.WallpaperItem;

import com.bumptech.glide.Glide;
import com.evnelia.bollywoodringtone2024.R;

import java.util.ArrayList;

public final class WallpaperAdapter extends BaseAdapter {
    /**
     * No constructor sets these fields, so both must be assigned before the adapter is used;
     * getCount and getView read them directly.
     */
    public Context context;
    public ArrayList<WallpaperItem> wallpapers;

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
        }

        WallpaperItem wallpaper = wallpapers.get(position);
        ImageView imageView = convertView.findViewById(R.id.imageView);
        ProgressBar progressBar = convertView.findViewById(R.id.progressBar);
        // The bar is made visible on every bind, and ImageLoadListener is handed it for this load.
        progressBar.setVisibility(View.VISIBLE);
        // Load the image from its URL with Glide
        Glide.with(context)
                .load(wallpaper.url)
                .listener(new ImageLoadListener(progressBar))
                .into(imageView);

        convertView.setOnClickListener(new ItemActionListener(1,this, wallpaper));
        return convertView;
    }
}
