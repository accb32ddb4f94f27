/*
 * Holds a list of track groups, built through ImmutableList.copyOf, and reports whether any group
 * with a selected track is of a given type. equals and hashCode depend on that list alone.
 */
package app.support;

public final class AudioAttributes2 {
    public static final AudioAttributes2 EMPTY = new AudioAttributes2(TrackSegmentList.EMPTY);
    public final ImmutableList entries;

    static {
        LongArrays.fieldKey(0);
    }

    public AudioAttributes2(TrackSegmentList entries) {
        this.entries = ImmutableList.copyOf(entries);
    }

    // True when a group with a selected track has the given type
    public final boolean containsId(int id) {
        for (int i = 0; i < this.entries.size(); i++) {
            TrackGroupInfo group = (TrackGroupInfo) this.entries.get(i);
            boolean[] selected = group.selected;
            int length = selected.length;
            // Scans the flags only up to the first set one. A type match returns true, a mismatch
            // breaks to the next group, and a group with no flag set is passed over without a type
            // check.
            int i2 = 0;
            while (true) {
                if (i2 >= length) {
                    break;
                }
                if (!selected[i2]) {
                    i2++;
                } else if (group.mediaGroup.type == id) {
                    return true;
                } else {
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so the getClass test accepts only another AudioAttributes2 and
        // equality falls to the two entry lists.
        if (obj == null || AudioAttributes2.this.getClass() != obj.getClass()) {
            return false;
        }
        AudioAttributes2 audioAttributes2 = (AudioAttributes2) obj;
        return this.entries.equals(audioAttributes2.entries);
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }
}
