package navigation;

import navigationbase.BaseNavigationViewListener;

/**
 * Marker interface that adds nothing to the base view listener.
 */
public interface NavigationViewListener extends BaseNavigationViewListener {
}
