/*
 * Sizes and places the bottom-navigation items here instead of leaving it to the Material base
 * class. onMeasure clears itemWidths and refills it with one width per child, then measures each
 * visible child at exactly that width. onLayout places the visible children side by side using
 * those measured widths. In active mode with horizontal translation enabled, the selected item
 * gets its own width and the others share what remains; otherwise the visible items share the
 * width evenly.
 */
package navigation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewCompat;

import com.evnelia.bollywoodringtone2024.R;

import java.util.ArrayList;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

public final class NavigationMenuView extends NavigationBarMenuView {
    public NavigationMenuView(Context context) {
        super(context);
        this.itemWidths = new ArrayList();
        // Wraps content in both directions and centers itself (gravity 17 is center), so the bar
        // is only as wide as the items onMeasure sums up.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
        this.setLayoutParams(params);
        Resources res = this.getResources();
        this.maxItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        this.minItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        this.maxActiveItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        this.minActiveItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
    }

    /**
     * Holds one Integer per child, in child order, with 0 for hidden children; it is rebuilt on
     * every measure pass and read back by child index.
     */
    public final ArrayList itemWidths;
    public final int maxItemWidth;
    public final int minItemWidth;
    public final int maxActiveItemWidth;
    public final int minActiveItemWidth;

    /**
     * Only onMeasure reads this, and the setter does not request a new layout, so a change applies
     * at the next measure pass.
     */
    public boolean horizontalTranslationEnabled;

    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        this.horizontalTranslationEnabled = enabled;
    }

    @Override
    protected NavigationBarItemView createNavigationBarItemView(Context context) {
        return new NavigationItemLayout(context);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Visibility 8 is GONE: hidden children are skipped and do not advance x, so visible items
        // pack together with no gaps, each spanning the full height.
        int visibleCount = this.getChildCount();
        int parentWidth = r - l;
        int parentHeight = b - t;
        int x = 0;

        for (int i = 0; i < visibleCount; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != 8) {
                // Layout direction 1 is right-to-left: the same running offset is counted from the
                // right edge, so the first child ends up rightmost.
                if (ViewCompat.getLayoutDirection(this) == 1) {
                    int right = parentWidth - x;
                    child.layout(right - child.getMeasuredWidth(), 0, right, parentHeight);
                } else {
                    child.layout(x, 0, x + child.getMeasuredWidth(), parentHeight);
                }

                x += child.getMeasuredWidth();
            }
        }

    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        MenuBuilder menu = this.getMenu();
        int width = MeasureSpec.getSize(widthSpec);
        int visibleCount = menu.getVisibleItems().size();
        int childCount = this.getChildCount();
        this.itemWidths.clear();
        int height = MeasureSpec.getSize(heightSpec);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, 1073741824);
        int itemWidth;
        boolean isActive = false;
        int labelVisibilityMode = this.getLabelVisibilityMode();
        // Mode -1 makes items active only when more than three are visible, mode 0 always makes
        // them active, and any other mode leaves them inactive.
        if (labelVisibilityMode == -1) {
            isActive = visibleCount > 3;
        } else if (labelVisibilityMode == 0) {
            isActive = true;
        }

        itemWidth = this.maxActiveItemWidth;
        int itemWidth2;
        // Example: width 1000, four visible items, minItemWidth 80, maxItemWidth 200, active
        // bounds 120 to 300, and an active child measuring 150. The active width is min(1000 -
        // 3*80, 150) = 150 and the others get min(850/3, 200) = 200. The 250 pixels left over then
        // add one pixel to each visible child in turn, giving 151 and 201.
        if (isActive && this.horizontalTranslationEnabled) {
            View activeChild = this.getChildAt(this.getSelectedItemPosition());
            itemWidth2 = this.minActiveItemWidth;
            if (activeChild.getVisibility() != 8) {
                // -2147483648 is MeasureSpec.AT_MOST, so the selected child reports its natural
                // width capped at maxActiveItemWidth, which is then raised to at least
                // minActiveItemWidth.
                activeChild.measure(MeasureSpec.makeMeasureSpec(this.maxActiveItemWidth, -2147483648), heightMeasureSpec);
                itemWidth2 = Math.max(itemWidth2, (activeChild).getMeasuredWidth());
            }

            int visibleCount2 = visibleCount - (activeChild.getVisibility() != 8 ? 1 : 0);
            int activeItemWidth = Math.min(width - this.minItemWidth * visibleCount2, Math.min(itemWidth2, itemWidth));
            int remainingWidth = width - activeItemWidth;
            int minItemWidth = Math.min(remainingWidth / (visibleCount2 == 0 ? 1 : visibleCount2), this.maxItemWidth);
            width = remainingWidth - visibleCount2 * minItemWidth;

            int i = 0;
            while (i < childCount) {
                if (this.getChildAt(i).getVisibility() != 8) {
                    if (i == this.getSelectedItemPosition()) {
                        itemWidth2 = activeItemWidth;
                    } else {
                        itemWidth2 = minItemWidth;
                    }

                    if (width > 0) {
                        ++itemWidth2;
                        --width;
                    }
                } else {
                    itemWidth2 = 0;
                }

                this.itemWidths.add(itemWidth2);
                ++i;
            }
        } else {
            // Example: width 1000, three visible items and a cap of 400. Each gets min(333, 400) =
            // 333, leaving 1 pixel for the first visible child, so the widths are 334, 333 and
            // 333.
            itemWidth = Math.min(width / (visibleCount == 0 ? 1 : visibleCount), itemWidth);
            width -= visibleCount * itemWidth;

            int i = 0;
            while (i < childCount) {
                if (this.getChildAt(i).getVisibility() != 8) {
                    if (width > 0) {
                        itemWidth2 = itemWidth + 1;
                        --width;
                    } else {
                        itemWidth2 = itemWidth;
                    }
                } else {
                    itemWidth2 = 0;
                }

                this.itemWidths.add(itemWidth2);
                ++i;
            }
        }

        int totalWidth = 0;
        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != 8) {
                // 1073741824 is MeasureSpec.EXACTLY. The measured width is copied into the layout
                // params, and the widths are summed so the bar's own width is the total of its
                // visible items.
                child.measure(MeasureSpec.makeMeasureSpec((Integer) this.itemWidths.get(i), 1073741824), heightMeasureSpec);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.width = (child).getMeasuredWidth();
                totalWidth += (child).getMeasuredWidth();
            }
        }

        this.setMeasuredDimension(totalWidth, height);
    }

}
