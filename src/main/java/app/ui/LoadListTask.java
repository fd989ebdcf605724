/*
 * Fetches a web page on a background thread, parses JSON arrays from its post-body blocks, and
 * fills the owning activity's list. It then updates that activity's views on the main thread. The
 * kind field picks the branch in each method: 0 treats the activity as a RingToneListActivity and
 * reads its url field, and any other value treats it as a WallPaperListActivity and uses a fixed
 * page path. doInBackground calls fetchData, which only appends to the activity's list;
 * onPostExecute then hides the progress bar and either shows the not-found text or installs a
 * fresh adapter over that list.
 */
package app.ui;

import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evnelia.bollywoodringtone2024.Activity.RingToneListActivity;
import com.evnelia.bollywoodringtone2024.Activity.WallPaperListActivity;

import model.RingTone;
import model.WallpaperItem;

import ringtone.SongAdapter;
import ringtone.WallpaperAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public final class LoadListTask extends AsyncTask<Void, Void, Void> {

    /**
     * The single-argument constructors set this to 0 or 1. The two-argument constructor accepts
     * any int, and every method treats any value other than 0 like 1.
     */
    public int kind;
    /**
     * Must be a RingToneListActivity when kind is 0 and a WallPaperListActivity otherwise, or the
     * casts in fetchData and onPostExecute throw ClassCastException.
     */
    public final AppCompatActivity activity;

    public LoadListTask(AppCompatActivity appCompatActivity, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
    }

    /**
     * Runs on the worker thread and writes straight into the activity's list, which onPostExecute
     * reads after this returns. Each matching div's text must be a whole JSON array. A network
     * failure or malformed JSON is printed and ends parsing, and entries added before the failure
     * are kept.
     */
    public final void fetchData() {
        AppCompatActivity appCompatActivity = activity;
        switch (kind) {
            case 0:
                try {
                    // Only each element's visible text is parsed, not its HTML, so the page must
                    // carry the JSON as plain text inside these divs.
                    Iterator<Element> it = Jsoup.connect(((RingToneListActivity) appCompatActivity).url).get().select("div.post-body.entry-content.float-container").iterator();
                    while (it.hasNext()) {
                        JSONArray array = new JSONArray(it.next().text());
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            // The id value is discarded, but getInt still throws JSONException if
                            // the key is missing or not a number, and that ends the whole load.
                            jsonObject.getInt("ringtonedetailsid");
                            String categoryName = jsonObject.getString("ringtonecategoryname");
                            String toneUrl = jsonObject.getString("toneurl");
                            String ringtoneName = jsonObject.getString("ringtonename");
                            ((RingToneListActivity) appCompatActivity).isFavorite = RingTone.isFavorite((RingToneListActivity) appCompatActivity, ringtoneName);
                            RingTone ringTone = new RingTone(categoryName, toneUrl, ringtoneName, ((RingToneListActivity) appCompatActivity).isFavorite);
                            ((RingToneListActivity) appCompatActivity).ringToneDetailsList.add(ringTone);
                        }
                    }
                    return;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    // The base address comes from the content.site system property, with a default
                    // used when it is unset, and a fixed page path is appended.
                    Iterator<Element> wallpaperIterator = Jsoup.connect(System.getProperty("content.site", "https://content.example") + "/2024/07/bollywood-wallpaper.html").get().select("div.post-body.entry-content.float-container").iterator();
                    while (wallpaperIterator.hasNext()) {
                        JSONArray wallpaperArray = new JSONArray(wallpaperIterator.next().text());
                        for (int index = 0; index < wallpaperArray.length(); index++) {
                            JSONObject wallpaperObject = wallpaperArray.getJSONObject(index);
                            // These reads only check that each key exists with the right type;
                            // wallpaperurl is the only value kept on the item.
                            wallpaperObject.getInt("wallpaperdetailsid");
                            wallpaperObject.getInt("wallpapercategoryid");
                            wallpaperObject.getString("wallpapercategoryname");
                            String wallpaperUrl = wallpaperObject.getString("wallpaperurl");
                            wallpaperObject.getString("wallpapername");
                            WallpaperItem wallpaperItem = new WallpaperItem();
                            wallpaperItem.url = wallpaperUrl;
                            ((WallPaperListActivity) appCompatActivity).wallpapersList.add(wallpaperItem);
                        }
                    }
                    return;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * Both branches make the same call, and the result is always null.
     */
    @Override
    public Void doInBackground(Void[] params) {
        switch (kind) {
            case 0:
                fetchData();
                return null;
            default:
                fetchData();
                return null;
        }
    }

    @Override
    public void onPostExecute(Void result) {
        AppCompatActivity appCompatActivity = activity;
        switch (kind) {
            case 0:
                // Only this branch makes the search bar visible.
                super.onPostExecute(result);
                RingToneListActivity ringToneListActivity = (RingToneListActivity) appCompatActivity;
                ringToneListActivity.progressBar.setVisibility(View.GONE);
                ringToneListActivity.searchBar.setVisibility(View.VISIBLE);
                // An empty list, whether from a failed fetch or a page with no entries, shows the
                // not-found text and leaves the grid without a new adapter.
                if (ringToneListActivity.ringToneDetailsList.isEmpty()) {
                    ringToneListActivity.notFoundTextView.setVisibility(View.VISIBLE);
                    return;
                }
                ringToneListActivity.notFoundTextView.setVisibility(View.GONE);
                // A new adapter is built on each run, wrapping the activity's own list.
                ringToneListActivity.adapter = new SongAdapter(ringToneListActivity, ringToneListActivity.ringToneDetailsList, false);
                ringToneListActivity.gridView.setAdapter(ringToneListActivity.adapter);
                ringToneListActivity.adapter.notifyDataSetChanged();
                return;
            default:
                super.onPostExecute(result);
                WallPaperListActivity wallPaperListActivity = (WallPaperListActivity) appCompatActivity;
                wallPaperListActivity.progressBar.setVisibility(View.GONE);
                if (wallPaperListActivity.wallpapersList.isEmpty()) {
                    wallPaperListActivity.notFoundTextView.setVisibility(View.VISIBLE);
                    return;
                }
                wallPaperListActivity.notFoundTextView.setVisibility(View.GONE);
                // The adapter receives the activity's list reference itself, so later changes to
                // wallpapersList appear after another notifyDataSetChanged.
                ArrayList arrayList = wallPaperListActivity.wallpapersList;
                WallpaperAdapter wallpaperAdapter = new WallpaperAdapter();
                wallpaperAdapter.context = wallPaperListActivity;
                wallpaperAdapter.wallpapers = arrayList;
                wallPaperListActivity.adapter = wallpaperAdapter;
                wallPaperListActivity.gridView.setAdapter(wallPaperListActivity.adapter);
                wallPaperListActivity.adapter.notifyDataSetChanged();
                return;
        }
    }

    /**
     * Selects the ringtone branch (kind 0).
     */
    public LoadListTask(RingToneListActivity ringToneListActivity) {
        this(ringToneListActivity, 0);
    }

    /**
     * Selects the wallpaper branch (kind 1).
     */
    public LoadListTask(WallPaperListActivity wallPaperListActivity) {
        this(wallPaperListActivity, 1);
    }
}
