/*
 * Callbacks for one download from a ResourceSource: byte counts on progress, a FailureAction
 * chosen from an IOException and status code, and completion.
 */
package app.support;

import java.io.IOException;

public interface DownloadCallback {
    void onProgress(ResourceSource source, long totalBytesRead, long totalBytesWritten);

    FailureAction onFailure(ResourceSource source, long totalBytesRead, long totalBytesWritten, IOException e, int statusCode);

    void onDone(ResourceSource source, long totalBytesRead, long totalBytesWritten, boolean success);
}
