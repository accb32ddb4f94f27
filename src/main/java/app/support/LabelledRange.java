/*
 * Holds a label and two int indexes, all set once at construction. The fields are final, so
 * instances never change.
 */
package app.support;

public final class LabelledRange {
    public final int endIndex;
    public final String label;
    public final int startIndex;

    public LabelledRange(int start, int end, String label) {
        this.label = label;
        this.endIndex = start;
        this.startIndex = end;
    }

    public LabelledRange(String str, int end, int length, int i, long l) {
        this.label = str;
        this.endIndex = length;
        this.startIndex = end;
    }
}
