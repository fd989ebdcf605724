/*
 * Gives the Material navigation bar's item-reselected callback a type in this package.
 */
package navigation;

import com.google.android.material.navigation.NavigationBarView;

public interface NavigationViewListener extends NavigationBarView.OnItemReselectedListener {
}
