/*
 * One shared instance with one OkHttpClient serves every download. download starts a new thread
 * that fetches url, streams the body into download/update.apk under the app's files folder, then
 * calls the listener. Every download writes the same file name, so a later download replaces the
 * earlier file.
 */
package com.lj.jj.light.ui.common.utils;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import download.DownloadListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file on a worker thread into the app's download folder, reporting progress 0-100
 * and then the file, or the failure, all on that thread.
 */
public class DownloadFileUtil {
    private static final DownloadFileUtil INSTANCE = new DownloadFileUtil();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadFileUtil get() {
        return INSTANCE;
    }

    public void download(String url, Activity activity, DownloadListener listener) {
        File dir = new File(activity.getFilesDir(), "download");
        new Thread(() -> {
            File file = new File(dir, "update.apk");
            // A reply outside 200 to 299 becomes an IOException, so it takes the same failure path
            // as a network error.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // The folder is created only after a successful reply has arrived.
                dir.mkdirs();
                ResponseBody body = response.body();
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    listener.onProgress(0);
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // Progress is the share written so far, e.g. 4096 of 16384 bytes gives
                            // 25. When the length is unknown (-1), only 0 and 100 are reported.
                            listener.onProgress((int) (done * 100 / total));
                        }
                    }
                }
                listener.onProgress(100);
                listener.onSuccess(file);
            } catch (IOException e) {
                // A partly written file is removed before onFailed is called.
                file.delete();
                listener.onFailed();
            }
        }, "download").start();
    }
}
