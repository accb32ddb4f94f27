package app.support;

import okio.ByteString;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * HTTP/2 connection preface and the one-line description of a frame header used in logs, e.g.
 * "&lt;&lt; 0x00000003     5 CONTINUATION  END_HEADERS".
 */
public final class FrameLogger {
    /**
     * The 24-byte preface an HTTP/2 client sends first on a connection.
     */
    public static final ByteString preface = new ByteString("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n".getBytes(StandardCharsets.UTF_8));
    private static final String[] FRAME_NAMES = {"DATA", "HEADERS", "PRIORITY", "RST_STREAM", "SETTINGS", "PUSH_PROMISE", "PING", "GOAWAY", "WINDOW_UPDATE", "CONTINUATION"};

    private FrameLogger() {
    }

    public static String formatFrame(boolean inbound, int streamId, int length, int type, int flags) {
        // Types 0 to 9 have names; any other type, for example 16, prints as "0x10".
        String typeName = type < FRAME_NAMES.length ? FRAME_NAMES[type] : String.format(Locale.US, "0x%02x", type);
        return String.format(Locale.US, "%s 0x%08x %5d %-13s %s", inbound ? "<<" : ">>", streamId, length, typeName, formatFlags(type, flags));
    }

    /**
     * Names the flags that matter for the frame type: ACK on SETTINGS and PING, END_STREAM,
     * END_HEADERS (CONTINUATION, HEADERS, PUSH_PROMISE), PADDED and PRIORITY.
     */
    private static String formatFlags(int type, int flags) {
        if (flags == 0) {
            return "";
        }
        // SETTINGS and PING define only ACK; any other bits print as binary.
        if (type == 4 || type == 6) {
            return flags == 1 ? "ACK" : Integer.toBinaryString(flags);
        }
        StringBuilder names = new StringBuilder();
        // Each flag is named only for the types that define it. For example, flags 5 on HEADERS
        // gives "END_STREAM|END_HEADERS".
        if ((flags & 1) != 0 && (type == 0 || type == 1)) {
            names.append("END_STREAM|");
        }
        if ((flags & 4) != 0 && (type == 1 || type == 5 || type == 9)) {
            names.append("END_HEADERS|");
        }
        if ((flags & 8) != 0) {
            names.append("PADDED|");
        }
        if ((flags & 32) != 0 && type == 1) {
            names.append("PRIORITY|");
        }
        // Drops the trailing "|". When no bit is named, for example flags 2 on DATA, the raw bits
        // print as "10".
        return names.length() == 0 ? Integer.toBinaryString(flags) : names.substring(0, names.length() - 1);
    }
}
