package app.support;

import androidx.media3.extractor.text.SubtitleParser;

/** Picks the subtitle parser for a track format. */
public interface ParserProvider {
    /**
     * True when this provider can build a parser for the format.
     */
    boolean supportsFormat(SessionState format);

    int cueBehavior(SessionState format);

    SubtitleParser createParser(SessionState format);
}
