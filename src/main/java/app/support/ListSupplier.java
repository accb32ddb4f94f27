package app.support;

import com.lanvefen.UnitVApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Initializer of the lazy holders; the kind picks the value: 0 the anime terms and 1 the genre
 * terms of TextMatcher (normalized, blank ones dropped), 3 the DNS manager, 2/5/6/8/9 the content
 * repository. Kind 7 is the placeholder callback of a menu button whose click is set later, so
 * it does nothing.
 */
public final class ListSupplier implements DialogProducer {
    public final int kind;

    public ListSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return normalizedTerms(TextMatcher.animeCategoryNames);
            case 1:
                return normalizedTerms(TextMatcher.genreKeywords);
            case 3:
                return UnitVApp.instance.dnsManager;
            case 7:
                // Unit is returned as the do-nothing result.
                return kotlin.Unit.INSTANCE;
            default:
                // Kinds 2, 5, 6, 8 and 9 land here, along with any other unlisted kind.
                return UnitVApp.instance.repository;
        }
    }

    private static List normalizedTerms(List terms) {
        ArrayList result = new ArrayList();
        for (Object term : terms) {
            String key = TextMatcher.normalizeKey((String) term);
            // Normalizing can turn terms into blanks or into duplicates of one key; both are
            // dropped, so each key appears once.
            if (key.length() > 0 && !result.contains(key)) {
                result.add(key);
            }
        }
        return result;
    }
}
