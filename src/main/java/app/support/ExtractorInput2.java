/*
 * Reads from a DataReader as a positioned stream, with a peek buffer that lets callers look ahead
 * and then read the same bytes again. Bytes that have been peeked sit in buffer[0, bufferLimit).
 * readPosition marks how far the current peek has gone, and position counts bytes actually
 * consumed. Read and skip calls take from the buffer first through trimBuffer, which also resets
 * the peek, before going to the source. Every source read goes through readFromSource, which
 * checks for thread interruption and turns end of input into -1 or an EOFException.
 */
package app.support;

import androidx.media3.common.DataReader;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class ExtractorInput2 implements ExtractorInput {
  /**
   * This value sets the upper bound of extra room when the buffer grows. It is also the amount of
   * unused space that makes trimBuffer shrink the buffer.
   */
  private static final int PEEK_MIN_FREE_SPACE_AFTER_RESIZE = 524288;

  public final DataReader dataSource;
  public final long streamLength;

  /**
   * Holds peeked bytes that have not been consumed yet, always starting at index 0.
   */
  public byte[] buffer;
  /**
   * Discard target for skips. Its 4096 bytes limit how much one source read can skip.
   */
  public final byte[] scratchSpace;
  public int bufferLimit;
  public int readPosition;
  public long position;

  static {
    ModuleRegistry.register("media3.extractor");
  }

  public ExtractorInput2(DataReader dataSource, long position, long length) {
    this.dataSource = dataSource;
    this.position = position;
    this.streamLength = length;
    buffer = new byte[65536];
    scratchSpace = new byte[4096];
  }

  @Override
  public int read(byte[] target, int offset, int length) {
    int bytesRead = 0;
    // Buffered bytes are served first. The source is read only if none were buffered, so one call
    // returns buffered bytes or fresh bytes, never both.
    if (bufferLimit != 0) {
      bytesRead = Math.min(bufferLimit, length);
      System.arraycopy(buffer, 0, target, offset, bytesRead);
      trimBuffer(bytesRead);
    }
    if (bytesRead == 0) {
      // allowEof is true here, so the end of input returns -1 instead of throwing.
      bytesRead = readFromSource(target, offset, length, 0, true);
    }
    if (bytesRead != -1) {
      position += bytesRead;
    }
    return bytesRead;
  }

  @Override
  public boolean readFullyOrEof(byte[] target, int offset, int length, boolean allowEof) {
    int totalRead = 0;
    if (bufferLimit != 0) {
      totalRead = Math.min(bufferLimit, length);
      System.arraycopy(buffer, 0, target, offset, totalRead);
      trimBuffer(totalRead);
    }
    // readFromSource returns the running total, so the loop keeps going until length is reached.
    // It can exit with -1 only if the end arrives before any byte was read and allowEof is true;
    // otherwise EOFException is thrown.
    while (totalRead < length && totalRead != -1) {
      totalRead = readFromSource(target, offset, length, totalRead, allowEof);
    }
    if (totalRead != -1) {
      position += totalRead;
    }
    return totalRead != -1;
  }

  @Override
  public void  readFully(byte[] target, int offset, int length) {
    readFullyOrEof(target, offset, length, false);
  }

  @Override
  public int  skip(int length) {
    // Buffered bytes count toward the skip first. trimBuffer drops them and resets the peek.
    int bytesSkipped = Math.min(bufferLimit, length);
    trimBuffer(bytesSkipped);
    if (bytesSkipped == 0) {
      // The source is used only when nothing was buffered, and each call skips at most
      // scratchSpace.length bytes.
      bytesSkipped = readFromSource(scratchSpace, 0, Math.min(length, scratchSpace.length), 0, true);
    }
    if (bytesSkipped != -1) {
      position += bytesSkipped;
    }
    return bytesSkipped;
  }

  @Override
  public void  skipFully(int length) {
    int bytesSkipped = Math.min(bufferLimit, length);
    trimBuffer(bytesSkipped);
    while (bytesSkipped < length && bytesSkipped != -1) {
      // Each step asks for at most one more scratchSpace-worth of bytes. For example,
      // skipFully(10000) with an empty buffer requests totals of 4096, then 8192, then 10000.
      int additionalLength = Math.min(length, bytesSkipped + scratchSpace.length);
      // The offset -bytesSkipped cancels the bytesAlreadyRead offset inside readFromSource, so
      // every read lands at scratchSpace[0].
      bytesSkipped = readFromSource(scratchSpace, -bytesSkipped, additionalLength, bytesSkipped, false);
    }
    if (bytesSkipped != -1) {
      position += bytesSkipped;
    }
  }

  @Override
  public int  peek(byte[] target, int offset, int length) {
    int bytesToProbe;
    // Grows the buffer if needed so that length bytes fit after readPosition.
    ensureCapacity(length);
    int bytesInBuffer = bufferLimit - readPosition;
    // A new source read happens only when every buffered byte has already been peeked. Otherwise
    // the call returns just what is buffered.
    if (bytesInBuffer == 0) {
      bytesToProbe = readFromSource(buffer, readPosition, length, 0, true);
      if (bytesToProbe == -1) {
        return -1;
      }
      bufferLimit = bufferLimit + bytesToProbe;
    } else {
      bytesToProbe = Math.min(length, bytesInBuffer);
    }
    System.arraycopy(buffer, readPosition, target, offset, bytesToProbe);
    // Peeking moves readPosition forward, so the next peek continues from here until resetPeek.
    readPosition += bytesToProbe;
    return bytesToProbe;
  }

  @Override
  public void  peekFully(byte[] target, int offset, int length) {
    peekFullyOrEof(target, offset, length, false);
  }

  @Override
  public boolean  peekFullyOrEof(byte[] target, int offset, int length, boolean allowEof) {
    if (!ensurePeekBuffered(length, allowEof)) {
      return false;
    }
    // ensurePeekBuffered has already moved readPosition forward by length, so the copy starts
    // length bytes before it.
    System.arraycopy(buffer, readPosition - length, target, offset, length);
    return true;
  }

  @Override
  public void  advancePeekFully(int length) {
    ensurePeekBuffered(length, false);
  }

  @Override
  public void  resetPeek() {
    // Rewinds the peek to the consumed position and keeps the buffered bytes for later reads.
    readPosition = 0;
  }

  @Override
  public long  getPeekPosition() {
    return position + readPosition;
  }

  @Override
  public long  getPosition() {
    return position;
  }

  @Override
  public long  getLength() {
    return streamLength;
  }

  public boolean ensurePeekBuffered(int length, boolean allowEof) {
    ensureCapacity(length);
    // available counts buffered bytes beyond readPosition. These already count toward length, so
    // the loop only reads the rest.
    int available = bufferLimit - readPosition;
    while (available < length) {
      available = readFromSource(buffer, readPosition, length, available, allowEof);
      // -1 comes back only if no bytes were available and allowEof is set; any other shortfall
      // throws EOFException.
      if (available == -1) {
        return false;
      }
      // readFromSource returns a total measured from readPosition, so the limit is readPosition
      // plus that total.
      bufferLimit = readPosition + available;
    }
    readPosition += length;
    return true;
  }

  public void ensureCapacity(int length) {
    int requiredLength = readPosition + length;
    if (requiredLength > buffer.length) {
      // Starts from double the current length and passes bounds of required+65536 and
      // required+PEEK_MIN_FREE_SPACE_AFTER_RESIZE to LongArrays.constrainValue. Arrays.copyOf then
      // keeps the bytes already buffered.
      int allocation = LongArrays.constrainValue(buffer.length * 2, requiredLength + 65536, requiredLength + PEEK_MIN_FREE_SPACE_AFTER_RESIZE);
      buffer = Arrays.copyOf(buffer, allocation);
    }
  }

  // Drops consumed bytes from the peek buffer and shrinks it when much of it is unused.
  public void trimBuffer(int bytesConsumed) {
    bufferLimit = bufferLimit - bytesConsumed;
    // Consuming bytes always ends the current peek.
    readPosition = 0;
    byte[] newBuffer = buffer;
    // For example, a 600000-byte buffer left with 100 bytes is replaced by a 65636-byte array,
    // because 100 < 600000 - 524288.
    if (bufferLimit < buffer.length - PEEK_MIN_FREE_SPACE_AFTER_RESIZE) {
      newBuffer = new byte[bufferLimit + 65536];
    }
    // Moves the unconsumed bytes to the front, either in place or into the smaller array.
    System.arraycopy(buffer, bytesConsumed, newBuffer, 0, bufferLimit);
    buffer = newBuffer;
  }

  public int readFromSource(byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEof) {
    try {
      // Thread.interrupted also clears the flag, and the interruption surfaces as
      // InterruptedIOException.
      if (Thread.interrupted()) {
        throw new InterruptedIOException();
      }
      int result = dataSource.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
      if (result == -1) {
        if (bytesAlreadyRead == 0 && allowEof) {
          return -1;
        }
        throw new EOFException();
      }
      // Returns the running total, not just this read's count, so callers can loop on it.
      return bytesAlreadyRead + result;
    } catch (Throwable e) {
      // Every throwable, including EOFException, is rethrown as it is without being wrapped.
      throw sneakyThrow(e);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown and no RuntimeException is ever
    // returned.
    throw (T) thrown;
  }
}
