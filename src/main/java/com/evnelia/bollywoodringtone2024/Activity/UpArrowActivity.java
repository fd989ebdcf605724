/*
 * Base for screens that make a toolbar from their layout into the action bar. A subclass calls
 * setContentView first and setUpToolbar after it, because the toolbar is looked up by R.id.toolbar
 * in the current layout. Taps on the up arrow then reach onSupportNavigateUp.
 */
package com.evnelia.bollywoodringtone2024.Activity;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.evnelia.bollywoodringtone2024.R;

/**
 * A screen whose toolbar shows a title and the back arrow, which returns to the screen that opened
 * it.
 */
public abstract class UpArrowActivity extends AppCompatActivity {

    /** Makes the layout's toolbar the action bar, with this title and the up arrow. */
    protected Toolbar setUpToolbar(CharSequence title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is null when the theme provides none. In that case the title and custom
        // back icon are skipped, but the list still loads.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The app's back drawable replaces the default up arrow; the null check keeps the
            // default arrow if no drawable comes back.
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.back);
            if (drawable != null) {
                getSupportActionBar().setHomeAsUpIndicator(drawable);
            }
        }
        // Returned so a caller can set up the toolbar further; both list screens ignore it.
        return toolbar;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back key, so it returns to whichever screen opened
        // this one.
        onBackPressed();
        return true;
    }
}
