package app.support;

/**
 * Holds reusable parse buffers and per-tag state; nalLengthBuffer is four bytes long.
 */
public final class FlvVideoTagReader extends DefaultFactoryHolder {
  
  public final ByteArrayReader headerBuffer;
  public final ByteArrayReader nalLengthBuffer;

  public int frameType;
  public boolean headerParsed;
  public boolean hasKeyFrame;
  public int compositionTime;

  public FlvVideoTagReader(SampleSink output) {
    super(output);
    headerBuffer = new ByteArrayReader(DeviceIds.START_CODE);
    nalLengthBuffer = new ByteArrayReader(4);
  }

}
