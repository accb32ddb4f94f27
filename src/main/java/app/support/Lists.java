package app.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A fixed list of the given items. */
public final class Lists {
    private Lists() {
    }

    public static List listOf(Object[] items) {
        // The clone keeps later writes to the items array out of the list.
        return Collections.unmodifiableList(Arrays.asList(items.clone()));
    }
}
