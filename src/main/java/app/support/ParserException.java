package app.support;

import java.io.IOException;

/** Media data that cannot be parsed. */
public final class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The argument order is cause, then message, the reverse of the constructor.
     */
    public static ParserException malformed(Throwable cause, String message) {
        return new ParserException(message, cause);
    }
}
