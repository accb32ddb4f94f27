package app.support;

/** Told how a paged list scrolls: offset, scroll state and the page selected. */
public interface ScrollStateListener {
    void onScrolled(int position, float positionOffset);

    void onStateChanged(int state);

    void onSelected(int position);
}
