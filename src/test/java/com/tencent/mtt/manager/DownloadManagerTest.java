/*
 * Checks DownloadManager's file rules and its listener callbacks under Robolectric. The first test
 * writes files into a cache folder and checks three things: isZip by file name and leading bytes,
 * getFileName on URLs with and without a query, and existApk. existApk maps a URL to a file in the
 * folder set by setOutCachePath and accepts it only when it parses as a package. The second test
 * registers a listener: a download with no target folder reports a single error, and a real
 * download a single finish.
 */
package com.tencent.mtt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.AppTestBase;
import com.tencent.mtt.listener.DownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest extends AppTestBase {
    final AppGame app = AppGame.getInstance();
    final DownloadManager manager = DownloadManager.getInstance();

    @Test
    public void zipNameAndApkRules() throws Exception {
        File dir = new File(app.getCacheDir(), "apks");
        dir.mkdirs();
        // Bytes P, K, 3, 4 are the zip local-file header signature; b.zip below uses P, K, 5, 6,
        // the end-of-directory signature that an empty archive starts with.
        assertTrue(manager.isZip(write(dir, "a.zip", new byte[]{'P', 'K', 3, 4, 0})));
        assertTrue(manager.isZip(write(dir, "b.zip", new byte[]{'P', 'K', 5, 6})));
        // Neither name nor content matches: the name is not .zip, and PK34 holds the digit
        // characters 3 and 4, not the bytes 3 and 4.
        assertFalse(manager.isZip(write(dir, "c.txt", "PK34".getBytes())));
        // Three bytes are too few for a four-byte signature.
        assertFalse(manager.isZip(write(dir, "d.zip", new byte[]{'P', 'K', 3})));
        assertFalse(manager.isZip(dir));
        // A directory or null is rejected rather than throwing.
        assertFalse(manager.isZip(null));

        // The query after the question mark is dropped, leaving the last path segment.
        assertEquals("x.apk", manager.getFileName("http://h.example/files/x.apk?v=2&t=1"));
        assertEquals("x.apk", manager.getFileName("http://h.example/files/x.apk"));
        assertEquals("", manager.getFileName(""));

        // Only a zip that parses as a package counts as a downloaded APK.
        try (InputStream in = getClass().getResourceAsStream("/backend/assist.apk")) {
            write(dir, "real.apk", in.readAllBytes());
        }
        // A valid zip with no manifest, so it cannot parse as a package.
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(new File(dir, "plain.apk").toPath()))) {
            zip.putNextEntry(new ZipEntry("readme.txt"));
            zip.write("no manifest".getBytes());
        }
        String url = "http://service.example/files/";
        // The same file is not found before the cache path points at dir.
        assertFalse(manager.existApk(app, url + "real.apk"));
        manager.setOutCachePath(dir.getPath());
        // The query v=1 is stripped before the file name is looked up.
        assertTrue(manager.existApk(app, url + "real.apk?v=1"));
        assertFalse(manager.existApk(app, url + "plain.apk"));
        // a.zip exists in dir but is not a package.
        assertFalse(manager.existApk(app, url + "a.zip"));
        assertFalse(manager.existApk(app, url + "missing.apk"));
    }

    @Test
    public void theListenerHearsOnceOfAFinishAndOfAnErrorsUrl() {
        // Copy-on-write list, since callbacks may arrive on download threads while the test reads
        // it.
        List<String> told = new CopyOnWriteArrayList<>();
        manager.registerDownloadListener(new DownloadListener() {
            public void onStart(int percent, String url) { }
            public void onConnection(int percent, String url) { }
            public void onProgress(int percent, String url) { }
            public void onPause(String url) { }
            public void onFinish(File file, String url) { told.add("finish " + file.getName()); }
            public void onError(int id, String url, String msg) { told.add("error " + url); }
        });
        String url = "http://service.example/files/assist_demo.apk";
        manager.startDownload(url, ""); // no folder to download to
        // Asserted without waiting: the error comes before startDownload returns, carrying the URL
        // as given.
        assertEquals(List.of("error " + url), told);

        told.clear();
        downloadService();
        manager.startDownload(url, manager.getDownloadDir(app));
        // Wait for the first callback, then one more second, so a duplicate finish or a late error
        // would still show up in told.
        waitFor(() -> !told.isEmpty());
        long settled = System.currentTimeMillis() + 1000; // the library's last callbacks come soon after
        waitFor(() -> System.currentTimeMillis() > settled);
        // The downloaded file takes its name from the URL's last segment.
        assertEquals(List.of("finish assist_demo.apk"), told);
    }

    /**
     * Creates or overwrites name in dir with the bytes and returns the file.
     */
    private static File write(File dir, String name, byte[] bytes) throws Exception {
        File file = new File(dir, name);
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            out.write(bytes);
        }
        return file;
    }
}
