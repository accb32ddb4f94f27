package app.support;

/**
 * A small holder used by several owners: value is the held object (a listener, a choreographer, an
 * edit text, ...) and kind tells which role it plays.
 */
public final class ActionMode {
    public Object value;
    public final int kind;

    public ActionMode(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public ActionMode(int kind) {
        this(null, kind);
    }

    /**
     * Codec factory role (kind = track type): the codec is created and started like the
     * synchronous factory does.
     */
    public CodecAdapter createMediaCodecAdapter(CodecConfiguration configuration) throws java.io.IOException {
        return new SyncAdapterFactory().createMediaCodecAdapter(configuration);
    }
}
