package app.support;

import java.util.regex.Matcher;

/**
 * One successful find of a matcher over its input.
 */
public final class MatcherHolder {
    /**
     * The input is kept with the matcher so its groups can be read against the same text.
     */
    public final Matcher matcher;
    public final CharSequence input;

    public MatcherHolder(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }
}
