/*
 * Plain mutable record of start and end parents, their visibilities and fade flags, with no
 * behavior of its own.
 */
package app.support;

import android.view.ViewGroup;

public final class ViewLayoutState {
    public ViewGroup startParent;
    public ViewGroup endParent;
    public boolean visibilityChanged;
    public boolean fadeIn;
    public int startVisibility;
    public int endVisibility;
}
