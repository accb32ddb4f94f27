/*
 * Request body for URL-encoded form data, with names and values kept in two parallel lists.
 * writeEntries serves both writing and size counting, so contentLength and writeTo produce the
 * same byte sequence.
 */
package app.support;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class FormBody extends RequestBody {
  public static final MediaType CONTENT_TYPE;
  public final List<String> names;
  public final List<String> values;

  static {
    // Reading this field makes sure MediaType is initialized first.
    Pattern pattern = MediaType.PATTERN;
    CONTENT_TYPE = ChunkWriter.parse("application/x-www-form-urlencoded");
  }

  public FormBody(ArrayList<String> encodedNames, ArrayList<String> encodedValues) {
    // The two lists are indexed together, so values needs at least as many entries as names.
    // Entries are written unchanged, so they must already be encoded.
    this.names = Util.immutableCopy(encodedNames);
    this.values = Util.immutableCopy(encodedValues);
  }

  @Override
  public MediaType contentType() {
    return CONTENT_TYPE;
  }

  @Override
  public long contentLength() {
    return writeEntries(null, true);
  }

  @Override
  public void writeTo(BufferedSink sink) {
    writeEntries(sink, false);
  }

  public final long writeEntries(BufferedSink sink, boolean countBytes) {
    Buffer buffer;
    // In counting mode the bytes go to a scratch buffer and its size is the result. Otherwise they
    // go straight to the sink's buffer and 0 is returned.
    if (countBytes) {
      buffer = new Buffer();
    } else {
      buffer = sink.buffer();
    }
    int size = this.names.size();
    for (int i = 0; i < size; i++) {
      if (i > 0) {
        buffer.writeByte(38);
      }
      buffer.writeUtf8(this.names.get(i));
      buffer.writeByte(61);
      buffer.writeUtf8(this.values.get(i));
    }
    // Example: names [a, bc] with values [1, 2] give 3 bytes, then one separator byte, then 4
    // bytes, so 8 bytes in all.
    if (countBytes) {
      long j = buffer.size;
      buffer.clear();
      return j;
    }
    return 0;
  }
}
