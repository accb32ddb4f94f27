package app.support;

/** Scrolls a drop-down list on its own while a drag holds near its top or bottom edge. */
public final class ListAutoScroller {
    public final DropDownList targetView;
    public final DropDownList listView;
    public final ClampedScroller scroller = new ClampedScroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(DropDownList list) {
        this.targetView = list;
        // The same list is both the target and the view that is scrolled.
        this.listView = list;
    }

    /** True while there is a direction to scroll in and the list can still move that way. */
    public boolean shouldAnimate() {
        // A positive velocity scrolls down and a negative one scrolls up; zero means there is
        // nothing to do.
        int direction = (int) Math.signum(scroller.velocity);
        return direction != 0 && listView.canScrollList(direction);
    }
}
