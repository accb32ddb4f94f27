/*
 * Reader that throws AssertionError on every read and on close. This includes the no-argument
 * read(), which Reader routes through this method.
 */
package app.support;

import java.io.Reader;

public final class UnusableReader extends Reader {
  @Override
  public final int read(char[] cbuf, int off, int len) {
    throw new AssertionError();
  }

  @Override
  public final void close() {
    throw new AssertionError();
  }
}
