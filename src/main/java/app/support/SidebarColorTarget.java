package app.support;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanvefen.LoginActivity;

/**
 * Listener of the login background download: once the image arrives the sidebar card takes a
 * dark tint of its average colour. Glide still sets the image itself.
 */
public final class SidebarColorTarget implements RequestListener<Drawable> {
    public final CardView sidebar;
    public final LoginActivity activity;

    public SidebarColorTarget(CardView sidebar, LoginActivity activity) {
        this.sidebar = sidebar;
        this.activity = activity;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide handle the failure as usual; the card keeps whatever colour
        // it already had.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Only a BitmapDrawable gives pixels to average. Any other drawable, or a null sidebar,
        // leaves the card colour unchanged.
        if (this.sidebar != null && resource instanceof BitmapDrawable) {
            this.sidebar.setCardBackgroundColor(LoginActivity.toDarkAccent(LoginActivity.averageColor(((BitmapDrawable) resource).getBitmap())));
        }
        // False so Glide still puts the image into its target as usual.
        return false;
    }
}
