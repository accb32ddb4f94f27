/*
 * Orders objects in one of two ways, picked by kind. Kind 0 walks an array of key extractors in
 * order and returns the first non-zero comparison of their keys. Any other kind orders by score,
 * highest first.
 */
package app.support;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CompositeComparator implements Comparator {
    /**
     * 0 selects key-extractor chaining. Any other value selects score ordering, and data must then
     * hold a ScoreProvider.
     */
    public final int kind;
    public final Object data;

    public CompositeComparator(Object obj, int i) {
        this.kind = i;
        this.data = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.data;
        switch (i) {
            case 0:
                ChannelListener[] channelListenerArr = (ChannelListener[]) obj3;
                for (ChannelListener channelListener : channelListenerArr) {
                    // compareValues accepts null keys and orders null before non-null. An empty
                    // array, or all keys being equal, yields 0.
                    int q = ComparisonsKt.compareValues((Comparable) channelListener.invoke(obj), (Comparable) channelListener.invoke(obj2));
                    if (q != 0) {
                        return q;
                    }
                }
                return 0;
            default:
                ScoreProvider scoreProvider = (ScoreProvider) obj3;
                // The subtraction is reversed to give descending order. Scores 5 for obj and 3 for
                // obj2 give 3 - 5 = -2, so obj comes first.
                return scoreProvider.score(obj2) - scoreProvider.score(obj);
        }
    }
}
