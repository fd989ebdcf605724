/*
 * Forwards a navigation bar's item selections to the object kept in target, choosing the call by
 * the int type. Only type 19 is handled, by casting target to MainActivity, so pairing 19 with
 * another object throws ClassCastException at the first tap. Any other type returns false, which
 * leaves the tapped item unselected.
 */
package app.ui;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.evnelia.bollywoodringtone2024.Activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Item-selected dispatcher for a navigation bar. Type 19 hands the item to MainActivity's
 * onNavigationItemSelected.
 */
public final class BottomNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final int type;
    public final Object target;

    public BottomNavigationListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (type) {
            case 19:
                return ((MainActivity) target).onNavigationItemSelected(item);
            default:
                return false;
        }
    }
}
