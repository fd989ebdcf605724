/*
 * Glide RequestListener bound to the one ProgressBar it is given at construction. Either outcome
 * sets the bar to GONE and never makes it visible again, so whoever starts a new load on the same
 * bar must show it again first.
 */
package ringtone;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that hides a row's progress bar once loading ends, whether it succeeded or
 * failed.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {

    public ImageLoadListener(ProgressBar progressBar)
    {
        this.progressBar = progressBar;
    }

    public final ProgressBar progressBar;

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
    {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide still apply the image or its failure handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
    {
        // As on failure, returning false means this listener does not take over, and Glide puts
        // the drawable into the target itself.
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
