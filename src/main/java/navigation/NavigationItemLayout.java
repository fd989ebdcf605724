/*
 * Supplies the item view for NavigationMenuView: a Material navigation bar item that uses the
 * bottom-navigation item layout and margin resources.
 */
package navigation;

import android.content.Context;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;

import com.evnelia.bollywoodringtone2024.R;

import com.google.android.material.navigation.NavigationBarItemView;

public final class NavigationItemLayout extends NavigationBarItemView {

    /**
     * Both overrides return fixed resource ids, so every item shares one layout and one default
     * margin.
     */
    @Override
    @LayoutRes
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    @Override
    @DimenRes
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    public NavigationItemLayout(Context context) {
        super(context);
    }
}
