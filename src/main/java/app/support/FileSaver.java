/*
 * Writes an object to a file using Glide Options and returns a boolean result.
 */
package app.support;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface FileSaver {
    public boolean saveFile(Object obj, File file, Options t);
}
