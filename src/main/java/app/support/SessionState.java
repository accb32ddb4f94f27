package app.support;

import java.util.Collections;
import java.util.List;

/** A track format as the decoders see it: MIME types and codec initialisation data. */
public final class SessionState {
    /**
     * Both MIME types are null, so SessionRecord.supports never matches it. initData is empty, not
     * null.
     */
    public static final SessionState DEFAULT = new SessionState(null, null, Collections.emptyList());

    public final String mimeType;
    public final String sampleMimeType;
    public final List initData;

    public SessionState(String mimeType, String sampleMimeType, List initData) {
        this.mimeType = mimeType;
        this.sampleMimeType = sampleMimeType;
        this.initData = initData;
    }
}
