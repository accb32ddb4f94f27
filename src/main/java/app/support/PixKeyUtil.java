package app.support;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Pix payment payloads, plus small helpers picked by kind: 0 passes a request body through, 1
 * closes a response body and gives null (Void), 16 builds a LinkedHashSet, 17 a
 * ConcurrentSkipListMap, 18 a LinkedHashMap; 22 is the disk cache used when none can be opened.
 */
public final class PixKeyUtil implements BodyConverter, InstanceConstructor {
    public static final PixKeyUtil REQUEST_CONVERTER = new PixKeyUtil(0);
    public static final PixKeyUtil VOID_CONVERTER = new PixKeyUtil(1);

    public final int kind;

    public PixKeyUtil(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convert(Object value) throws IOException {
        // Only kind 1 closes the body. Every other kind, including those used by construct,
        // returns the value unchanged.
        if (kind == 1) {
            ((Closeable) value).close();
            return null;
        }
        return value;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 16:
                return new LinkedHashSet<>();
            case 17:
                return new ConcurrentSkipListMap<>();
            // Every kind other than 16 and 17, 18 among them, builds a LinkedHashMap.
            default:
                return new LinkedHashMap<>();
        }
    }

    /** One EMV field: id, two-digit length, value. */
    private static String field(String id, String value) {
        // The length counts chars and is written with two digits, so a value must be at most 99
        // chars long. For example, ("53", "986") gives "5303986".
        return id + String.format(Locale.ROOT, "%02d", value.length()) + value;
    }

    /** CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) as four upper-case hex digits. */
    private static String crc16(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            // Each byte enters the top 8 bits of the 16-bit register.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                // The int shift carries past bit 15, so the value is cut back to 16 bits after
                // every step.
                crc &= 0xFFFF;
            }
        }
        return String.format(Locale.ROOT, "%04X", crc);
    }

    /**
     * The static Pix "copia e cola" payload (BR Code) for a key and an optional amount such as
     * "29.90"; a blank or non-positive amount leaves the amount open for the payer.
     */
    public static String buildPixPayload(String pixKey, String amount) {
        StringBuilder sb = new StringBuilder();
        sb.append(field("00", "01"));
        // The key is trimmed. Field 26 nests its own subfields, each with its own id and length.
        sb.append(field("26", field("00", "br.gov.bcb.pix") + field("01", pixKey.trim())));
        sb.append(field("52", "0000"));
        sb.append(field("53", "986"));
        if (amount != null) {
            // A comma counts as the decimal point. "1.234,56" becomes "1.234.56", which does not
            // parse, so the amount stays open.
            String normalized = amount.trim().replace(',', '.');
            try {
                double value = Double.parseDouble(normalized);
                if (value > 0) {
                    // Locale.ROOT always gives a dot and two decimals, so 5 gives "5.00".
                    sb.append(field("54", String.format(Locale.ROOT, "%.2f", value)));
                }
            } catch (NumberFormatException ignored) {
                // Not a number: the payer types the amount.
            }
        }
        sb.append(field("58", "BR"));
        sb.append(field("59", "N"));
        sb.append(field("60", "C"));
        sb.append(field("62", field("05", "***")));
        // The CRC's id and length are part of the checksummed text, so they are appended before
        // crc16 runs.
        sb.append("6304");
        return sb.append(crc16(sb.toString())).toString();
    }
}
