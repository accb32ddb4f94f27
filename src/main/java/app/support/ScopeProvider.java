package app.support;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/** Maps a content uri's file into memory, read only; null when it cannot be opened. */
public final class ScopeProvider {
    private ScopeProvider() {
    }

    public static MappedByteBuffer loadMappedFile(Context context, Uri uri) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                // Closing the channel and descriptor does not end the mapping, so the buffer stays
                // valid after this method returns.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            // Any I/O failure, including a missing file, returns null.
            return null;
        }
    }
}
