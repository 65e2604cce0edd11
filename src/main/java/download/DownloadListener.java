/*
 * Callbacks for one download: progress values, the saved file on success, or failure.
 */
package download;

import java.io.File;

public interface DownloadListener {
    void onSuccess(File file);

    void onProgress(int progress);

    void onFailed();
}
