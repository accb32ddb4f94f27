package app.support;

import com.bumptech.glide.load.Options;

import java.io.File;

/**
 * Writes a value to a file; true when the whole value was written.
 */
public interface FileEncoder {
    /**
     * options carry Glide's per-load settings for the encoder.
     */
    boolean writeToFile(Object value, File file, Options options);
}
