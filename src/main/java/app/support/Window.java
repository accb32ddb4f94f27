package app.support;

/** A playlist's timeline: the child timelines of its items, one after another. */
public final class Window extends Timeline {
    public final Timeline[] timelines;

    public Window(Timeline[] timelines) {
        this.timelines = timelines;
        int windowOffset = 0;
        for (Timeline child : timelines) {
            // A child with no periods adds 0 to the offset.
            int maxWindow = -1;
            for (TimelinePeriod p : child.periods) {
                // Copied so the child timelines keep their own window indices.
                TimelinePeriod copy = new TimelinePeriod();
                copy.uid = p.uid;
                copy.windowIndex = windowOffset + p.windowIndex;
                copy.offset = p.offset;
                periods.add(copy);
                maxWindow = Math.max(maxWindow, p.windowIndex);
            }
            // The next child starts past this one's highest window: windows 0 to 2 shift the next
            // child by 3.
            windowOffset += maxWindow + 1;
        }
    }
}
