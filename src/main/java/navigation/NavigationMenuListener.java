/*
 * Gives the Material navigation bar's item-selected callback a type in this package.
 */
package navigation;

import com.google.android.material.navigation.NavigationBarView;

public interface NavigationMenuListener extends NavigationBarView.OnItemSelectedListener {
}
