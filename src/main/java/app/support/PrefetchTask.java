package app.support;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One planned item prefetch: the list it belongs to, whether it must run now, the scroll
 * velocity and the distance of the item from the visible area.
 */
public final class PrefetchTask {
    public boolean immediate;
    public int velocity;
    public int distance;
    public RecyclerView recyclerView;
    /**
     * Adapter position of the item to prefetch.
     */
    public int position;
}
