/*
 * A single Comparator whose kind field selects one of many orderings. They cover live streams by
 * quality rank, strings by their tail, prefetch tasks by priority, and catalog, series, VOD and
 * league items by id, title or name. Each kind casts both arguments to its expected type, so a
 * comparator must only see objects of that type. Kinds outside 0 to 22, including 23 from the
 * activity constructor, compare strings by parsed number.
 */
package app.support;

import kotlin.text.Regex;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lanvefen.LeagueData;
import com.lanvefen.LiveStream;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import java.util.Comparator;

public final class SortKeyProvider implements Comparator {
    public final int kind;

    /**
     * The activity argument is not used; this constructor only sets kind to 23, which reaches the
     * default branch.
     */
    public SortKeyProvider(SeriesDetailsActivity activity) {
        this.kind = 23;
    }

    public SortKeyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // The arguments are swapped, right before left, so streams with a higher
                // qualityRank come first.
                LiveStream liveStream = (LiveStream) right;
                Regex filterConfig = TextMatcher.NON_ALNUM;
                int i2 = TextMatcher.qualityRank(liveStream.getName());
                LiveStream liveStream2 = (LiveStream) left;
                return ComparisonsKt.compareValues(i2, TextMatcher.qualityRank(liveStream2.getName()));
            case 1:
                String str = (String) left;
                String str2 = (String) right;
                // Characters are compared by code unit from index 4 until the shorter string ends;
                // if that part matches, the shorter string sorts first. For "abcdX1" and "wxyzX2",
                // index 5 decides ('1' before '2'), giving -1. Strings of length 4 or less compare
                // by length only.
                int min = Math.min(str.length(), str2.length());
                // The first four characters are not compared.
                for (int i3 = 4; i3 < min; i3++) {
                    char charAt = str.charAt(i3);
                    char charAt2 = str2.charAt(i3);
                    if (charAt != charAt2) {
                        if (Intrinsics.compare(charAt, charAt2) >= 0) {
                            return 1;
                        }
                        return -1;
                    }
                }
                int length = str.length();
                int length2 = str2.length();
                if (length == length2) {
                    return 0;
                }
                if (length < length2) {
                    return -1;
                }
                return 1;
            case 2:
                // Tasks with a recyclerView come before those without. Among tasks that match on
                // that, immediate ones come first, then higher velocity, then smaller distance.
                // For task velocity 10 against 4, 4 - 10 = -6, so the faster task sorts first.
                PrefetchTask task = (PrefetchTask) left;
                PrefetchTask otherTask = (PrefetchTask) right;
                boolean firstWithoutView = (task.recyclerView == null);
                if (firstWithoutView != (otherTask.recyclerView == null)) {
                    if (firstWithoutView) {
                        return 1;
                    }
                } else if (task.immediate == otherTask.immediate) {
                    int i4 = otherTask.velocity - task.velocity;
                    if (i4 != 0) {
                        return i4;
                    }
                    int i5 = task.distance - otherTask.distance;
                    if (i5 != 0) {
                        return i5;
                    }
                    return 0;
                } else if (!task.immediate) {
                    return 1;
                }
                // Reached when only the second task lacks a recyclerView, or when only the first
                // task is immediate.
                return -1;
            // Kinds 3 and 4 sort kids items by id, highest first. Kind 5 sorts them by title, A to Z.
            case 3:
                return ComparisonsKt.compareValues(((CatalogItem) right).id, ((CatalogItem) left).id);
            case 4:
                return ComparisonsKt.compareValues(((CatalogItem) right).id, ((CatalogItem) left).id);
            case 5:
                return ComparisonsKt.compareValues(((CatalogItem) left).title, ((CatalogItem) right).title);
            case 6:
                // Natural ordering; both arguments must be mutually Comparable.
                return ((Comparable) left).compareTo((Comparable) right);
            case 7:
                // Kinds 7 to 11, 14 to 16 and 22 all sort series by id, highest first, because
                // right is passed before left.
                return ComparisonsKt.compareValues(((SeriesStream) right).getSeriesId(), ((SeriesStream) left).getSeriesId());
            case 8:
                return ComparisonsKt.compareValues(((SeriesStream) right).getSeriesId(), ((SeriesStream) left).getSeriesId());
            case 9:
                return ComparisonsKt.compareValues(((SeriesStream) right).getSeriesId(), ((SeriesStream) left).getSeriesId());
            case 10:
                return ComparisonsKt.compareValues(((SeriesStream) right).getSeriesId(), ((SeriesStream) left).getSeriesId());
            case 11:
                return ComparisonsKt.compareValues(((SeriesStream) right).getSeriesId(), ((SeriesStream) left).getSeriesId());
            case 12:
                // Kinds 12, 13 and 18 to 20 sort VOD streams by stream id, highest first.
                return ComparisonsKt.compareValues(((VodStream) right).getStreamId(), ((VodStream) left).getStreamId());
            case 13:
                return ComparisonsKt.compareValues(((VodStream) right).getStreamId(), ((VodStream) left).getStreamId());
            case 14:
                return ComparisonsKt.compareValues(((SeriesStream) right).getSeriesId(), ((SeriesStream) left).getSeriesId());
            case 15:
                return ComparisonsKt.compareValues(((SeriesStream) right).getSeriesId(), ((SeriesStream) left).getSeriesId());
            case 16:
                return ComparisonsKt.compareValues(((SeriesStream) right).getSeriesId(), ((SeriesStream) left).getSeriesId());
            case 17:
                // Leagues sort by name in ascending order.
                return ComparisonsKt.compareValues(((LeagueData) left).getName(), ((LeagueData) right).getName());
            case 18:
                return ComparisonsKt.compareValues(((VodStream) right).getStreamId(), ((VodStream) left).getStreamId());
            case 19:
                return ComparisonsKt.compareValues(((VodStream) right).getStreamId(), ((VodStream) left).getStreamId());
            case 20:
                return ComparisonsKt.compareValues(((VodStream) right).getStreamId(), ((VodStream) left).getStreamId());
            case 21:
                OrderedItem firstItem = (OrderedItem) left;
                OrderedItem secondItem = (OrderedItem) right;
                // Ascending by order: order 3 against 7 gives -4, so the first item sorts earlier.
                int a = firstItem.order - secondItem.order;
                return a;
            case 22:
                return ComparisonsKt.compareValues(((SeriesStream) right).getSeriesId(), ((SeriesStream) left).getSeriesId());
            default:
                // parseNumber is applied to both strings, and the results are compared in
                // ascending order.
                return ComparisonsKt.compareValues(SeriesDetailsActivity.parseNumber((String) left), SeriesDetailsActivity.parseNumber((String) right));
        }
    }
}
