package app.support;

import com.lanvefen.HistoryItem;

import java.util.function.Predicate;

/**
 * Matches the stored entries of one item: same id and same type.
 */
public final class RemoveHistoryPredicate implements Predicate<HistoryItem> {
    public final int id;
    public final HistoryType type;

    public RemoveHistoryPredicate(int id, HistoryType type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public final boolean test(HistoryItem item) {
        // Both the id and the type must match, so an equal id of another type does not match.
        return item.getId() == this.id && item.getType() == this.type;
    }
}
