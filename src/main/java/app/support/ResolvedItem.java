/*
 * At construction, looks up one entry of attrs.entries by position and keeps it, cast to
 * TrackGroupInfo, alongside a label and an int.
 */
package app.support;

public final class ResolvedItem {

    public final String label;
    public final TrackGroupInfo item;
    public final int position;

    public ResolvedItem(AudioAttributes2 attrs, int position, int kind, String label) {
        this.item = (TrackGroupInfo) attrs.entries.get(position);
        this.position = kind;
        this.label = label;
    }
}
