/*
 * Checks the update dialog's download against a JDK HttpServer on loopback, which serveTheApk
 * starts before each test and stopServer ends after it. The server answers /app.apk with the bytes
 * of APK and any other path with 404 and no body. show builds the full URL from the server's port,
 * passes it to UploadDialog as the "url" argument and shows the dialog in a fresh
 * FragmentActivity. The tests follow a good download to the installer intent, a failed one to a
 * toast and dismissal, and a missing network to a toast with no progress.
 */
package com.lj.jj.light;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lj.jj.light.dialog.UploadDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class UploadDialogTest extends AppTest {
    /**
     * 100 000 bytes, compared byte for byte with the saved file at the end of the first test.
     */
    private static final byte[] APK = new byte[100_000];
    private HttpServer server;

    @Before
    public void serveTheApk() throws Exception {
        // Port 0 lets the system pick a free port, which show reads back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/app.apk");
            // For HttpServer a length of -1 means no body, which matches the empty write below; a
            // 200 declares the exact length of APK.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? APK.length : -1);
            exchange.getResponseBody().write(found ? APK : new byte[0]);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private UploadDialog show(String path) {
        UploadDialog dialog = new UploadDialog();
        Bundle args = new Bundle();
        args.putString("url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        dialog.setArguments(args);
        dialog.show(start(FragmentActivity.class, null).getSupportFragmentManager(), "up");
        idle();
        return dialog;
    }

    @Test
    public void theNewApkIsDownloadedAndHandedToTheInstaller() throws Exception {
        UploadDialog dialog = show("/app.apk");
        assertEquals("v1.0.0", text(dialog.getView(), R.id.tv_version_name));
        click(dialog.getView(), R.id.btn_version_update);
        assertEquals(View.VISIBLE, dialog.progressBar.getVisibility());
        // The install intent only appears once the download has finished, so the test waits on
        // that condition instead of idling once.
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The saved file is exposed through the fileprovider authority under download/update.apk;
        // the read below checks the same path under the files dir.
        assertEquals("content://com.lj.jj.light.fileprovider/download/update.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100, dialog.progressBar.getProgress());
        assertArrayEquals(APK, Files.readAllBytes(new File(app().getFilesDir(), "download/update.apk").toPath()));
    }

    @Test
    public void aFailedDownloadSaysSoAndCloses() throws Exception {
        UploadDialog dialog = show("/missing.apk");
        click(dialog.getView(), R.id.btn_version_update);
        idleUntil(() -> !dialog.isAdded());
        assertFalse(dialog.isAdded());
        assertEquals("下载失败,请检查网络", toast());
    }

    @Test
    public void withoutANetworkNothingIsDownloaded() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the dialog must refuse before it downloads: the toast appears and
        // the progress bar stays hidden.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UploadDialog dialog = show("/app.apk");
        click(dialog.getView(), R.id.btn_version_update);
        assertEquals("请检查网络", toast());
        assertFalse(dialog.progressBar.isShown());
    }
}
