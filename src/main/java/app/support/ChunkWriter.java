package app.support;

import android.view.ViewGroup;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Helpers of the media and HTTP code: content type parsing, caption samples from SEI payloads,
 * and layout suppression of a view group.
 */
public final class ChunkWriter {
    private ChunkWriter() {
    }

    /**
     * Parses "type/subtype" with optional "; name=value" parameters; the charset parameter is
     * kept. Fails with IllegalArgumentException when the text is no content type.
     */
    public static MediaType parse(String string) {
        // lookingAt anchors at the start but allows more text, so the parameters after
        // type/subtype are parsed by the loop.
        Matcher typeSubtype = MediaType.PATTERN.matcher(string);
        if (!typeSubtype.lookingAt()) {
            throw new IllegalArgumentException("No subtype found for: \"" + string + '"');
        }
        String type = typeSubtype.group(1).toLowerCase(Locale.US);
        String subtype = typeSubtype.group(2).toLowerCase(Locale.US);
        String charset = null;
        Matcher parameter = MediaType.PARAMETER.matcher(string);
        // Each round matches one parameter at s, and the next round starts where that match ended.
        // Text that is not a parameter throws.
        for (int s = typeSubtype.end(); s < string.length(); s = parameter.end()) {
            // region keeps the match from starting before s.
            parameter.region(s, string.length());
            if (!parameter.lookingAt()) {
                throw new IllegalArgumentException("Parameter is not formatted correctly: \"" + string.substring(s) + "\" for: \"" + string + '"');
            }
            String name = parameter.group(1);
            // Non-charset parameters, and matches without a name, are skipped but still consumed.
            if (name == null || !name.equalsIgnoreCase("charset")) {
                continue;
            }
            String value = parameter.group(2) != null ? parameter.group(2) : parameter.group(3);
            // A repeated charset with the same value in any case is accepted; "utf-8" then "UTF-8"
            // passes. A different value throws.
            if (charset != null && !value.equalsIgnoreCase(charset)) {
                throw new IllegalArgumentException("Multiple charsets defined: \"" + charset + "\" and: \"" + value + "\" for: \"" + string + '"');
            }
            charset = value;
        }
        return new MediaType(string, type, subtype, charset);
    }

    public static void setLayoutSuppressed(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }

    /**
     * Reads SEI messages from seiBuffer and writes each user-data CEA-608 caption payload, as one
     * key-frame sample at timeUs, to every sink.
     */
    public static void consumeSamples(long timeUs, ParsableBuffer seiBuffer, SampleSink[] sinks) {
        // Fewer than two bytes cannot hold both a type and a size, so parsing stops.
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readNon255TerminatedValue(seiBuffer);
            int payloadSize = readNon255TerminatedValue(seiBuffer);
            // The next position is fixed before the payload is read, so the loop resumes after
            // this payload however much was read inside.
            int nextPayloadPosition = seiBuffer.position + payloadSize;
            // A size of -1 means the bytes ran out mid-value. A size beyond the remaining bytes is
            // also unreadable. Jumping to limit ends the loop.
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                nextPayloadPosition = seiBuffer.limit;
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int userIdentifier = 0;
                // The checks below decide whether the payload is one whose caption data is copied.
                // Any other payload is skipped whole.
                if (providerCode == 49) {
                    userIdentifier = seiBuffer.readUnsignedByte() << 24 | seiBuffer.readUnsignedInt24();
                }
                if (providerCode == 47) {
                    seiBuffer.skipBytes(1);
                }
                boolean isUserDataRegistered = countryCode == 181 && (providerCode == 49 || providerCode == 47) && (providerCode != 49 || userIdentifier == 1195456820);
                if (isUserDataRegistered && seiBuffer.readUnsignedByte() == 3) {
                    // Only the low 5 bits hold the count, so at most 31 caption entries are taken.
                    int ccCount = seiBuffer.readUnsignedByte() & 31;
                    seiBuffer.skipBytes(1);
                    // Each entry is 3 bytes; 4 entries give a 12-byte sample.
                    int sampleLength = ccCount * 3;
                    int sampleStartPosition = seiBuffer.position;
                    for (SampleSink sink : sinks) {
                        // Every sink reads the same bytes from the same start position.
                        seiBuffer.setPosition(sampleStartPosition);
                        sink.appendData(seiBuffer, sampleLength, 0);
                        // When timeUs equals this sentinel, the data is appended but no sample is
                        // committed.
                        if (timeUs != -9223372036854775807L) {
                            sink.commitSample(timeUs, 1, sampleLength, 0, null);
                        }
                    }
                }
            }
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    /**
     * Sums bytes while each is 255. For example, 255, 255, 10 gives 520. Returns -1 if the buffer
     * ends first.
     */
    private static int readNon255TerminatedValue(ParsableBuffer buffer) {
        int value = 0;
        int b;
        do {
            if (buffer.bytesLeft() == 0) {
                return -1;
            }
            b = buffer.readUnsignedByte();
            value += b;
        } while (b == 255);
        return value;
    }
}
