/*
 * Declares the operations a media codec wrapper offers. Callers dequeue input and output buffer
 * indices, fetch the buffers for those indices, queue plain or encrypted input, and release output
 * with or without a render time. The interface also covers flushing, release, the output surface,
 * parameters, scaling mode and frame-rendered listeners.
 */
package app.support;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import androidx.media3.decoder.CryptoInfo;

import java.nio.ByteBuffer;

//CodecAdapter
interface CodecAdapter {
    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    void flush();

    void flushCodec();

    MediaFormat getOutputFormat();

    ByteBuffer getInputBuffer(int i);

    ByteBuffer getOutputBuffer(int i);

    boolean isCodecCapable(RoleHolder roleHolder);

    void queueInputBuffer(int i, int i2, long j, int i3);

    void queueSecureInputBuffer(int i, CryptoInfo cryptoInfo, long j, int i2);

    /**
     * Releases the output buffer at index i with a render timestamp in nanoseconds.
     * releaseOutputBufferIndex takes only the index.
     */
    void releaseOutputBufferAt(long renderTimeNs, int i);

    void releaseOutputBufferIndex(int index);

    void release();

    void setOnFrameRenderedListener(FrameRenderedListener frameRenderedListener, Handler handler);

    void setOutputSurface(Surface surface);

    void setParameters(Bundle bundle);

    void setVideoScalingMode(int i);
}
