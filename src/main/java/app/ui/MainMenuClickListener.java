/*
 * Routes a click on a main-menu item to one of eight static MainActivity handlers. It passes along
 * the item position captured at construction and the clicked view.
 */
package app.ui;

import android.view.View;

import com.evnelia.bollywoodringtone2024.Activity.MainActivity;

public final class MainMenuClickListener implements View.OnClickListener {

    /**
     * Values 0 to 6 map to the named cases in order. Every other value, including negatives, falls
     * through to onWallpaperClick.
     */
    public final int action;
    public final MainActivity activity;
    /**
     * Fixed when the listener is created, so one instance is bound to one item. It is forwarded
     * unchanged to whichever handler runs.
     */
    public final int position;

    public MainMenuClickListener(MainActivity mainActivity, int position, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                MainActivity.onBollywoodClick(mainActivity, position, view);
                break;
            case 1:
                MainActivity.onHindiBhaktiClick(mainActivity, position, view);
                break;
            case 2:
                MainActivity.onBhojpuriClick(mainActivity, position, view);
                break;
            case 3:
                MainActivity.onBhojpuriBhaktiClick(mainActivity, position, view);
                break;
            case 4:
                MainActivity.onAnimalClick(mainActivity, position, view);
                break;
            case 5:
                MainActivity.onLatestClick(mainActivity, position, view);
                break;
            case 6:
                MainActivity.onTrendingClick(mainActivity, position, view);
                break;
            default:
                MainActivity.onWallpaperClick(mainActivity, position, view);
                break;
        }
    }
}
