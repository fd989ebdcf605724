/*
 * Base class for the app's Robolectric tests. One ContentSite per test class serves the folder
 * named by content.site.dir. Before each test, the app's site properties point at that site and
 * every served file is registered with ShadowMediaPlayer. The helpers open screens the way the
 * system would, by building each activity from the intent a click recorded. waitFor lets
 * background loading finish between passes of the main looper.
 */
package com.evnelia.bollywoodringtone2024;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.GridView;
import android.widget.TextView;

import com.evnelia.bollywoodringtone2024.Activity.MainActivity;
import com.evnelia.bollywoodringtone2024.Activity.RingToneListActivity;

import contentsite.ContentSite;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ringtone.SongAdapter;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Runs the app from its launcher screen against the content-site stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Every tone of the stand-in lasts this long, in milliseconds. */
    protected static final int DURATION = 30000;
    private static final File SITE = new File(System.getProperty("content.site.dir"));
    protected static ContentSite site;

    @BeforeClass
    public static void startSite() throws Exception {
        site = ContentSite.start(SITE);
    }

    @AfterClass
    public static void stopSite() {
        site.stop();
    }

    @Before
    public void pointAppAtSite() {
        System.setProperty("ringtones.site", site.address());
        System.setProperty("content.site", site.address());
        for (File folder : SITE.listFiles()) {
            for (String name : folder.list()) {
                // Every file gets a MediaInfo of DURATION ms with a preparation delay of 0, so the
                // shadow player accepts its URL and prepares it at once; PlayerTest overrides
                // single entries with a longer delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(folder.getName(), name)),
                        new ShadowMediaPlayer.MediaInfo(DURATION, 0));
            }
        }
    }

    /**
     * For example, url("bollywood-ringtone", "desi_beat.mp3") gives site.address() +
     * "/files/bollywood-ringtone/desi_beat.mp3", which is the string the player's data source is
     * compared with.
     */
    protected static String url(String folder, String name) {
        return site.address() + "/files/" + folder + "/" + name;
    }

    protected static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a view and returns the intent that the click started from the given activity. */
    protected static Intent click(Activity from, View view) {
        view.performClick();
        // getNextStartedActivity removes the intent from the recorded queue, so each call sees the
        // next start, and null once none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Clicks a view and opens the activity that the click started, as the system would. */
    protected static <T extends Activity> T follow(Activity from, View view, Class<T> expected) {
        Intent intent = click(from, view);
        // A null intent or a different target fails the test; otherwise the new activity is built
        // from this very intent, so it gets the extras the click put there.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lets the main looper and the app's background work run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of idling plus a 20 ms real sleep come to about 10 s. The sleep lets threads
        // outside the main looper make progress, and the idling runs whatever they post back.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in 10 s");
    }

    /** Opens a ringtone category from the home screen and waits for its list to load. */
    protected static RingToneListActivity openCategory(int card) throws InterruptedException {
        MainActivity home = home();
        RingToneListActivity list = follow(home, home.findViewById(card), RingToneListActivity.class);
        // The progress bar turning GONE is taken as the sign that the list has loaded.
        waitFor(() -> list.progressBar.getVisibility() == View.GONE);
        return list;
    }

    /** The row that the list's grid shows at a position. */
    protected static View row(SongAdapter adapter, GridView grid, int position) {
        // A null convertView makes the adapter build a fresh row, and that row's buttons act on
        // the adapter's own state, such as its player.
        return adapter.getView(position, null, grid);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static int resId(android.graphics.drawable.Drawable drawable) {
        // Robolectric records the resource id a drawable was created from, so icons can be
        // compared by id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
