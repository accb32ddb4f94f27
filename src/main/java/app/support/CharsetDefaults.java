package app.support;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

/** Defaults for dealing with the character-encoding of byte streams. */
public abstract class CharsetDefaults {
  /**
   * Fixed at class load from the platform default.
   */
  public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
  public static final Charset SHIFT_JIS;

  static {
    Charset sjis = null;
    Charset eucjp = null;


    try {
      sjis = Charset.forName("SJIS");
    } catch (UnsupportedCharsetException e) {
      // doesn't matter if we can't find it
    }

    // Null when the platform lacks SJIS, so readers must handle null.
    SHIFT_JIS = sjis;

    // Only the lookup runs. Its result is discarded.
    try {
      Charset.forName("GB2312");
    } catch (UnsupportedCharsetException e) {
      // doesn't matter if we can't find it
    }

    try {
      eucjp = Charset.forName("EUC_JP");
    } catch (UnsupportedCharsetException e) {
      // doesn't matter if we can't find it
    }

    // The result of this comparison is not used.
    Charset shiftJis = SHIFT_JIS;
    if ((shiftJis == null || !shiftJis.equals(DEFAULT_CHARSET)) && eucjp != null) {
      eucjp.equals(DEFAULT_CHARSET);
    }
  }

}
