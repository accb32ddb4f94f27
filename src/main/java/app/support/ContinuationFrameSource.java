/*
 * Presents a header block that continues over several HTTP/2 frames as one byte stream. read hands
 * out the rest of the current frame's payload, then skips its padding and reads the next 9-byte
 * frame header into the fields. It requires that frame to be a CONTINUATION frame (type 9) on the
 * same stream. Once a frame flagged 4 (END_HEADERS) is used up, read returns -1. The fields
 * describe the frame being consumed and carry over from one read call to the next.
 */
package app.support;

import okio.ByteString;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ContinuationFrameSource implements Source2 {
  public int frameLength;
  public int flags;
  public int streamId;
  public int bytesLeft;
  public int paddingLength;
  public final Source source;

  public ContinuationFrameSource(Source source) {
    this.source = source;
  }

  @Override
  public final Timeout timeout() {
    return source.timeout();
  }

  @Override
  public final void close() {
  }

  @Override
  public final long read(Buffer sink, long byteCount) {
    try {
      while (true) {
        int i = bytesLeft;
        if (i != 0) {
          // Never reads past the current frame's remaining payload, nor more than byteCount
          // bytes.
          long j = source.read(sink, Math.min(byteCount, i));
          if (j == -1) {
            return -1L;
          }
          bytesLeft -= (int) j;
          return j;
        } else {
          source.skip(paddingLength);
          paddingLength = 0;
          if ((flags & 4) != 0) {
            return -1L;
          }
          int i2 = streamId;
          // The 24-bit payload length serves both as the frame length for logging and as the byte
          // budget for later reads.
          frameLength = bytesLeft = Util.readMedium(source);
          int readByte = source.readByte() & 255;
          flags = source.readByte() & 255;
          Logger logger = FrameLogHolder.logger;
          if (logger.isLoggable(Level.FINE)) {
            ByteString byteString = FrameLogger.preface;
            logger.fine(FrameLogger.formatFrame(true, streamId, frameLength, readByte, flags));
          }
          // Masks off the reserved top bit of the stream id.
          streamId = source.readInt() & 2147483647;
          if (readByte != 9) {
            throw new IOException(readByte + " != TYPE_CONTINUATION");
          } else if (streamId != i2) {
            ParamFactory.protocolError("TYPE_CONTINUATION streamId changed");
            return 0L;
          }
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rethrows checked exceptions that the overridden method does not declare.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
