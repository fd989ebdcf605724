package android.support.v4.media.session;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.evnelia.bollywoodringtone2024.Activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Item-selected dispatcher for a navigation bar. Type 19 hands the item to MainActivity's
 * onNavigationItemSelected.
 */
public final class i_2 implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final int type;
    public final Object target;

    public i_2(int type, Object target) {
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
