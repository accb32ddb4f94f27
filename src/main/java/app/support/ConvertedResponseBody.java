/*
 * Describes a response body that has already been converted. It reports the media type and length
 * it was built with, and any request for its raw bytes throws IllegalStateException.
 */
package app.support;

import okhttp3.MediaType;

public final class ConvertedResponseBody extends HttpBody {
  public final long contentLength;

  public final MediaType source;

  public ConvertedResponseBody(MediaType source, long contentLength) {
    this.source = source;
    this.contentLength = contentLength;
  }

  @Override
  public MediaType contentType() {
    return source;
  }

  @Override
  public long contentLength() {
    return contentLength;
  }

  @Override
  public ByteSource source() {
    throw new IllegalStateException("Cannot read raw response body of a converted body.");
  }
}
