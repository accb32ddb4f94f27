/*
 * Static helpers that move bytes between files, input streams and NIO buffers. mapFile maps a
 * whole file read-only, readToDirectBuffer drains a stream into a direct buffer, and writeToFile
 * writes a buffer from its start to a file and flushes it. Both file methods close the channel and
 * the RandomAccessFile on success and on failure, ignoring errors from close, so only the original
 * exception reaches the caller.
 */
package app.support;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ByteBufferIo {
    private static final int BUFFER_SIZE = 16384;
    /**
     * Holds at most one spare 16 KB read array. getAndSet(null) hands it to a single caller, so
     * concurrent callers never share it and the others allocate their own.
     */
    public static final AtomicReference bufferCache = new AtomicReference<>();

    public static MappedByteBuffer mapFile(File file) throws IOException {
        FileChannel fileChannel = null;
        RandomAccessFile randomAccessFile = null;
        MappedByteBuffer mappedByteBuffer;
        try {
            long length = file.length();
            // A MappedByteBuffer is indexed by int, so a file over Integer.MAX_VALUE bytes cannot
            // be mapped in one piece.
            if (length > 2147483647L) {
                throw new IOException("File too large to map into memory");
            }
            if (length == 0L) {
                throw new IOException("File unsuitable for memory mapping");
            }
            randomAccessFile = new RandomAccessFile(file, "r");
            fileChannel = randomAccessFile.getChannel();
            // load() asks the OS to bring the pages into memory now; the mapping stays usable
            // after the channel and file are closed below.
            mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, length).load();
        } catch (Throwable th) {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }
            throw th;
        }
        try {
            fileChannel.close();
        } catch (IOException e) {
        }
        try {
            randomAccessFile.close();
        } catch (IOException e) {
        }
        return mappedByteBuffer;
    }

    public static ByteBuffer readToDirectBuffer(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(BUFFER_SIZE);
        AtomicReference atomicReference = bufferCache;
        byte[] bArr = (byte[]) atomicReference.getAndSet(null);
        if (bArr == null) {
            bArr = new byte[BUFFER_SIZE];
        }
        while (true) {
            int read = inputStream.read(bArr);
            if (read < 0) {
                // The array goes back to the cache only when the stream ends normally. If read
                // throws, the array is dropped and a later caller allocates a new one.
                atomicReference.set(bArr);
                // The bytes are copied twice, first into a heap array and then into the direct
                // buffer, whose position is reset to 0 so readers start at the first byte.
                return rewind(ByteBuffer.allocateDirect(byteArrayOutputStream.size()).put(byteArrayOutputStream.toByteArray()));
            }
            byteArrayOutputStream.write(bArr, 0, read);
        }
    }

    public static ByteBuffer rewind(ByteBuffer byteBuffer) {
        return (ByteBuffer) ((Buffer) byteBuffer).position(0);
    }

    public static void writeToFile(ByteBuffer byteBuffer, File file) throws IOException {
        rewind(byteBuffer);
        FileChannel fileChannel = null;
        RandomAccessFile randomAccessFile = null;
        try {
            // Mode "rw" creates the file if needed but does not truncate it, so an existing longer
            // file keeps its bytes past the written length.
            randomAccessFile = new RandomAccessFile(file, "rw");
            fileChannel = randomAccessFile.getChannel();
            fileChannel.write(byteBuffer);
            // force(false) pushes file content to the device without also forcing metadata.
            fileChannel.force(false);
            fileChannel.close();
            randomAccessFile.close();
        } catch (Throwable th) {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }
            throw th;
        }
        try {
            fileChannel.close();
        } catch (IOException e) {
        }
        try {
            randomAccessFile.close();
        } catch (IOException e) {
        }
    }
}
