/*
 * Action mode that stores its title, subtitle, custom view and title-optional flag in an
 * ActionBarContextView and reads them back from it. Menu preparation, item clicks and the end of
 * the mode are forwarded to the wrapped callback. This class assigns none of callback, context,
 * menu or contextView itself, and each is dereferenced without a null check, so each must be set
 * before any method that uses it.
 */
package app.support;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

/**
 * Action mode that shows its title, subtitle and custom view in an {@link ActionBarContextView}.
 */
public final class ToolbarActionMode extends BaseActionMode implements MenuBuilderCallback {

    public ActionModeWrapper callback;
    public Context context;
    public MenuBuilder menu;
    public ActionBarContextView contextView;
    /**
     * Held weakly so the mode does not keep the custom view alive; getCustomView returns null once
     * the view is collected.
     */
    public WeakReference customViewRef;
    /**
     * Makes finish idempotent: onActionModeFinished reaches the callback only on the first call.
     */
    public boolean finished;

    @Override
    public final void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public final void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public final void finish() {
        if (finished) {
            return;
        }
        finished = true;
        callback.onActionModeFinished(this);
    }

    @Override
    public final MenuBuilder getMenu() {
        return menu;
    }

    @Override
    public final CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public final CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public final void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public final View getCustomView() {
        return customViewRef != null ? (View) customViewRef.get() : null;
    }

    @Override
    public final void setCustomView(View view) {
        contextView.setCustomView(view);
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is created on every call, bound to the context view's context rather than
        // the context field.
        return new SupportMenuInflater(contextView.getContext());
    }

    @Override
    public final boolean isTitleOptional() {
        return contextView.isTitleOptional();
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // The hint is stored on the base class and applied to the view, while isTitleOptional
        // reads only the view.
        titleOptionalHint = titleOptional;
        contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final boolean onMenuItemClicked(MenuBuilder menu, MenuItem item) {
        // The wrapped callback must be an ActionModeCallback, or this cast throws
        // ClassCastException.
        return ((ActionModeCallback) callback.wrappedCallback).onActionItemClicked(this, item);
    }

    @Override
    public final void onMenuInvalidated(MenuBuilder menu) {
        invalidate();
        // A menu invalidation re-prepares the mode through the callback and then opens the
        // overflow menu.
        contextView.showOverflowMenu();
    }
}
