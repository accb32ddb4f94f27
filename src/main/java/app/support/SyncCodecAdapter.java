package app.support;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import androidx.media3.decoder.CryptoInfo;

import java.nio.ByteBuffer;

/** A MediaCodec used in synchronous mode: buffers are polled without waiting. */
public final class SyncCodecAdapter implements CodecAdapter {
    private final MediaCodec codec;

    public SyncCodecAdapter(MediaCodec codec) {
        this.codec = codec;
    }

    @Override
    public int dequeueInputBufferIndex() {
        // Timeout 0 returns at once, with a negative index when no input buffer is free.
        return codec.dequeueInputBuffer(0);
    }

    @Override
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        int index;
        // Timeout 0 here too: it never blocks waiting for output.
        do {
            index = codec.dequeueOutputBuffer(bufferInfo, 0);
        } while (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED);
        return index;
    }

    @Override
    public void flush() {
        codec.flush();
    }

    @Override
    public void flushCodec() {
        codec.flush();
    }

    @Override
    public MediaFormat getOutputFormat() {
        return codec.getOutputFormat();
    }

    @Override
    public ByteBuffer getInputBuffer(int i) {
        return codec.getInputBuffer(i);
    }

    @Override
    public ByteBuffer getOutputBuffer(int i) {
        return codec.getOutputBuffer(i);
    }

    /** A synchronous codec keeps its own configuration; it never takes over another's. */
    @Override
    public boolean isCodecCapable(RoleHolder roleHolder) {
        return false;
    }

    @Override
    public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
        // Offset 0: the data always starts at the beginning of the buffer.
        codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void queueSecureInputBuffer(int index, CryptoInfo cryptoInfo, long presentationTimeUs, int flags) {
        codec.queueSecureInputBuffer(index, 0, cryptoInfo.getFrameworkCryptoInfo(), presentationTimeUs, flags);
    }

    @Override
    public void releaseOutputBufferAt(long renderTimeNs, int index) {
        // Renders the buffer at the given time in nanoseconds.
        codec.releaseOutputBuffer(index, renderTimeNs);
    }

    @Override
    public void releaseOutputBufferIndex(int index) {
        // False releases the buffer without rendering it.
        codec.releaseOutputBuffer(index, false);
    }

    @Override
    public void release() {
        codec.release();
    }

    @Override
    public void setOnFrameRenderedListener(FrameRenderedListener listener, Handler handler) {
        // Reports this adapter rather than the raw codec, so listeners see the same object they
        // registered with.
        codec.setOnFrameRenderedListener((c, presentationTimeUs, nanoTime) -> listener.onFrameRendered(this, presentationTimeUs, nanoTime), handler);
    }

    @Override
    public void setOutputSurface(Surface surface) {
        codec.setOutputSurface(surface);
    }

    @Override
    public void setParameters(Bundle bundle) {
        codec.setParameters(bundle);
    }

    @Override
    public void setVideoScalingMode(int mode) {
        codec.setVideoScalingMode(mode);
    }
}
