/*
 * Holds state for parsing video tags. This is a buffer built from the NAL start code, a 4-byte
 * buffer for NAL length prefixes, and per-frame flags; the sample sink is passed to the
 * superclass.
 */
package app.support;

public final class FlvVideoTagReader extends DefaultFactoryHolder {
  
  public final ParsableBuffer headerBuffer;
  public final ParsableBuffer nalLengthBuffer;

  public int frameType;
  public boolean headerParsed;
  public boolean hasKeyFrame;
  public int compositionTime;

  public FlvVideoTagReader(SampleSink output) {
    super(output);
    headerBuffer = new ParsableBuffer(androidx.media3.container.NalUnitUtil.NAL_START_CODE);
    nalLengthBuffer = new ParsableBuffer(4);
  }

}
