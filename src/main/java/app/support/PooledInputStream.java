/*
 * InputStream wrapper that forwards reads, skips, marks and closes to a DelegateStream and records
 * the last IOException from read or skip before rethrowing it. release clears both fields and
 * returns the instance to a shared static pool. The caller must set delegate again before reuse,
 * because the forwarding methods read it directly.
 */
package app.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class PooledInputStream extends InputStream {
  public static final ArrayDeque<PooledInputStream> POOL;

  public DelegateStream delegate;
  public IOException lastError;

  static {
    // Reading this field makes sure CharTable is initialized first.
    char[] chars = CharTable.CHARS;
    POOL = new ArrayDeque<>(0);
  }

  @Override
  public int read() throws IOException {
    try {
      return delegate.read();
    } catch (IOException error) {
      // The error is kept in lastError and still rethrown, so it stays available until release
      // clears it.
      lastError = error;
      throw error;
    }
  }

  @Override
  public int read(byte[] bytes) throws IOException {
    try {
      return delegate.read(bytes);
    } catch (IOException error) {
      lastError = error;
      throw error;
    }
  }

  @Override
  public int read(byte[] bytes, int off, int len) throws IOException {
    try {
      return delegate.read(bytes, off, len);
    } catch (IOException error) {
      lastError = error;
      throw error;
    }
  }

  @Override
  public long skip(long n) throws IOException {
    try {
      return delegate.skip(n);
    } catch (IOException error) {
      lastError = error;
      throw error;
    }
  }

  @Override
  public boolean markSupported() {
    // Mark support is reported as available whatever the delegate supports.
    return true;
  }

  @Override
  public void mark(int readLimit) {
    delegate.mark(readLimit);
  }

  @Override
  public synchronized void reset() {
    delegate.reset();
  }

  @Override
  public int available() {
    return delegate.available();
  }

  @Override
  public void close() throws IOException {
    delegate.close();
  }

  public void release() {
    lastError = null;
    delegate = null;
    // ArrayDeque is not thread-safe, so offers to the shared pool go through a lock on the pool.
    synchronized (POOL) {
      POOL.offer(this);
    }
  }
}
