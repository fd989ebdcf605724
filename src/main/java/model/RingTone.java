/*
 * Holds one ringtone row's data and the helpers that read the stored favorites. Gson writes and
 * reads every field except loading. isFavorite parses the whole stored list on each call.
 */
package model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One ringtone of a list. The stored favorites are a Gson JSON list of these under
 * "favorites_list" in the "favorites" SharedPreferences.
 */
public class RingTone {
    public String category;
    public String url;
    public String title;
    public boolean favorite;
    /**
     * Being transient keeps this out of the stored JSON, so a tone read back always has loading
     * false.
     */
    public transient boolean loading;

    public RingTone(String category, String url, String title, boolean favorite) {
        this.category = category;
        this.url = url;
        this.title = title;
        this.favorite = favorite;
    }

    /** The stored favorites, or an empty list when none are stored. */
    public static List<RingTone> getFavorites(Context context) {
        String json = context.getSharedPreferences("favorites", Context.MODE_PRIVATE).getString("favorites_list", null);
        List<RingTone> favorites = json == null ? null : new Gson().fromJson(json, new TypeToken<ArrayList<RingTone>>() { }.getType());
        // Covers both the case where no string is stored and a string that Gson reads as null.
        return favorites == null ? new ArrayList<>() : favorites;
    }

    /** Favorites are matched by title. */
    public static boolean isFavorite(Context context, String title) {
        return getFavorites(context).stream().anyMatch(new TitleFilter(title));
    }
}
