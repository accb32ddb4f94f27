package app.support;

import android.view.MenuInflater;
import android.view.View;

/**
 * A contextual mode of the action bar: title, subtitle, custom view and menu of its own until it
 * is finished.
 */
public abstract class BaseActionMode {
    /** Whether the title may be left out when space is short. */
    public boolean titleOptionalHint;

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract void invalidate();

    public abstract void finish();

    public abstract MenuBuilder getMenu();

    public abstract View getCustomView();

    public abstract void setCustomView(View view);

    public abstract MenuInflater getMenuInflater();

    public abstract boolean isTitleOptional();

    public abstract void setTitleOptional(boolean titleOptional);
}
