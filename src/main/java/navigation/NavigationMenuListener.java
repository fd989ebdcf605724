package navigation;

import navigationbase.BaseNavigationMenuListener;

/**
 * Marker interface that adds nothing to the base menu listener.
 */
public interface NavigationMenuListener extends BaseNavigationMenuListener {
}
