/*
 * Downloads APK files through FileDownloader into one shared output directory, passes progress and
 * results to a single registered DownloadListener, and installs the finished file itself when no
 * listener is set. init must run once with the Application before startDownload, because it
 * commits the FileDownloader connection settings. The output directory and the listener are plain
 * fields of the singleton, so running tasks see whatever values these hold when their callbacks
 * fire. existApk and getVersionFromPath look for an already downloaded file in the same directory,
 * named after the URL's last path segment, and accept it only if it starts with a zip signature
 * and the package manager reads a positive version code from it.
 */
package com.tencent.mtt.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import com.tencent.mtt.AppGame;
import com.tencent.mtt.listener.DownloadListener;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.umeng.crash.UCrash;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadManager {

    /**
     * Double-checked lazy singleton; volatile makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static volatile DownloadManager mInstance;
    // Zip local file header and end-of-central-directory signatures
    public byte[] ZIP_HEADER_1 = new byte[]{80, 75, 3, 4};
    public byte[] ZIP_HEADER_2 = new byte[]{80, 75, 5, 6};
    /**
     * Directory every download is written to and looked up in; set by setOutCachePath and
     * overwritten by each startDownload call.
     */
    public String mOutCachePath;
    /**
     * Only one listener at a time; while it is null, finished downloads go straight to the
     * installer.
     */
    public DownloadListener mListener;

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * True only when the file named after the URL is a regular file in mOutCachePath and yields a
     * version code above 0, so a partial or non-APK file counts as absent.
     */
    public boolean existApk(Context mContext, String url) {
        if (mContext == null) return false;
        if (TextUtils.isEmpty(url)) return false;

        File apk = getApkAbsolutePath(url);
        if (apk == null) return false;

        if (apk.isFile() && apk.exists()) {
            return getVersionFromPath(mContext.getApplicationContext(), apk.getAbsoluteFile()) > 0;
        }
        return false;
    }

    /**
     * Null when no output directory is set; the name drops the query, so two URLs ending in the
     * same name map to the same file.
     */
    public File getApkAbsolutePath(String url) {
        return TextUtils.isEmpty(mOutCachePath) ? null : new File(mOutCachePath, getFileName(url));
    }

    /**
     * Takes the text after the last dot, lower-cased, e.g. game.APK gives apk; a name with no dot
     * uses the whole name because lastIndexOf returns -1.
     */
    public String getDataType(File httpFile) {
        String name = httpFile.getName();
        String ext = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    /**
     * Uses <external storage>/<package name>/Download when external storage is mounted, otherwise
     * <files dir>/Download, creating the directory if it is missing.
     */
    public String getDownloadDir(Context context) {
        String downloadPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File downloadDIR = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + context.getPackageName() + File.separator + "Download" + File.separator);
            if (!downloadDIR.exists()) {
                downloadDIR.mkdirs();
            }
            downloadPath = downloadDIR.getAbsolutePath();
        } else {
            File downloadDIR = new File(context.getFilesDir().getAbsolutePath() + File.separator + "Download" + File.separator);
            if (!downloadDIR.exists()) {
                downloadDIR.mkdirs();
            }
            downloadPath = downloadDIR.getAbsolutePath();
        }

        return downloadPath;
    }

    /**
     * e.g. …/game.apk?v=3 gives game.apk: everything after the last slash, cut at the first
     * question mark.
     */
    public String getFileName(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (name.contains("?")) {
            name = name.substring(0, name.indexOf("?"));
        }
        return name;
    }


    /**
     * Returns 0 for a null context, a missing file, a file without a zip signature, or one the
     * package manager cannot parse. The zip check runs first, so non-archives never reach
     * getPackageArchiveInfo.
     */
    public int getVersionFromPath(Context context, File mFile) {

        if (context == null) return 0;
        int versionCode = 0;
        if (mFile.exists() && isZip(mFile)) {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(mFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        }

        return versionCode;
    }

    public void init(Application context) {
        DownloadMgrInitialParams.InitCustomMaker builder = FileDownloader.setupOnApplicationOnCreate(context);
        FileDownloadUrlConnection.Configuration httpBuilder = new FileDownloadUrlConnection.Configuration();
        // Connect and read timeouts are in milliseconds: 15 seconds each.
        httpBuilder.connectTimeout(15000);
        httpBuilder.readTimeout(15000);
        builder.connectionCreator(new FileDownloadUrlConnection.Creator(httpBuilder));
        // Every download is split over three connections, whatever its URL or size.
        builder.connectionCountAdapter(new FileDownloadHelper.ConnectionCountAdapter() {
            @Override
            public int determineConnectionCount(int downloadId, String url, String path, long totalLength) {
                return 3;
            }
        });
        builder.commit();

        // Then initialises UCrash with a fixed config URL and start value from the same
        // Application.
        UCrash.getInstance().setApi("http://config.example/json_config/g.json").setStartDuration(1642132832000L).initSDK(context);
    }

    public void installApk(Context context, File httpFile) {
        if (context == null) return;
        if (httpFile == null || !httpFile.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus .FProvider and has to match a
                // FileProvider declared for this app, otherwise the catch below swallows the
                // failure.
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FProvider", httpFile);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                // Older versions take a plain file URI, with the MIME type derived from the
                // extension.
                intent.setDataAndType(Uri.fromFile(httpFile), getDataType(httpFile));
            }
            // The context may be the application context, as in the download callbacks, and
            // starting an activity from a non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads only the first four bytes; null, a directory, a file shorter than four bytes or a read
     * error all give false.
     */
    public boolean isZip(File mFile) {
        boolean isZip = false;
        if (mFile == null) {
            return isZip;
        }
        if (mFile.isDirectory()) {
            return false;
        }

        InputStream is = null;
        try {
            is = new FileInputStream(mFile);
            byte[] buf = new byte[4];
            int n = is.read(buf, 0, 4);
            if (n == 4
                    && (Arrays.equals(ZIP_HEADER_1, buf) || Arrays.equals(
                    ZIP_HEADER_2, buf))) {
                isZip = true;
            } else {
                isZip = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released on both match and error paths; a close
            // failure is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return isZip;
    }


    /**
     * Asks FileDownloader to pause all its tasks; tasks started here forward the pause to onPause.
     */
    public void onStop() {
        FileDownloader.getImpl().pauseAll();
    }


    /**
     * Replaces any earlier listener; running tasks read mListener at callback time, so they report
     * to the new one. Returns the shared instance for chaining.
     */
    public DownloadManager registerDownloadListener(DownloadListener listener) {
        this.mListener = listener;
        return mInstance;
    }

    public DownloadManager setOutCachePath(String outCachePath) {
        this.mOutCachePath = outCachePath;
        return mInstance;
    }


    public void startDownload(String url) {
        startDownload(url, mOutCachePath);
    }

    public void startDownload(String url, String outCachePath) {
        // Written before the check, so an empty path also clears the directory that existApk and
        // getApkAbsolutePath use.
        this.mOutCachePath = outCachePath;

        if (TextUtils.isEmpty(mOutCachePath)) {
            if (mListener != null) {
                // Reported with id 0 since no task exists yet.
                mListener.onError(0, url, ApiPersenter.getInstance().getStrings().getDownload_storage());
            }
            return;
        }

        final BaseDownloadTask mTask = FileDownloader.getImpl().create(url);

        // True treats the path as a directory, so completion rebuilds the full file path from
        // getPath and getFilename.
        mTask.setPath(mOutCachePath, true);
        // blockComplete and then completed both report the finish: only the first one is passed on
        final AtomicBoolean finished = new AtomicBoolean();

        mTask.setListener(new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // e.g. 512 of 2048 bytes gives 25. With a total of 0 the float division yields NaN
                // or infinity instead of throwing, and the next line replaces the result with 0.
                int percent = (int) (((float) soFarBytes / (float) totalBytes) * 100);

                if (totalBytes <= 0) percent = 0;
                if (mListener != null) {
                    mListener.onStart(percent, task.getUrl());
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                int percent = (int) (((float) soFarBytes / (float) totalBytes) * 100);
                if (totalBytes <= 0) percent = 0;
                if (mListener != null) {
                    mListener.onProgress(percent, task.getUrl());
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                if (mListener != null) {
                    mListener.onPause(task.getUrl());
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {
                if (finished.getAndSet(true)) return;
                String finishPath = task.getPath() + File.separator + task.getFilename();
                File mFile = new File(finishPath);
                if (mListener != null) {
                    mListener.onFinish(mFile, task.getUrl());
                } else {
                    // With no listener the file goes to the installer using the app-wide context.
                    installApk(AppGame.getInstance().getContext(), mFile);
                }
            }


            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                int percent = (int) (((float) soFarBytes / (float) totalBytes) * 100);
                if (totalBytes <= 0) percent = 0;

                if (mListener != null) {
                    mListener.onConnection(percent, task.getUrl());
                }

            }

            @Override
            public void blockComplete(BaseDownloadTask task) {
                if (finished.getAndSet(true)) return;
                String finishPath = task.getPath() + File.separator + task.getFilename();
                File mFile = new File(finishPath);

                if (mListener != null) {
                    mListener.onFinish(mFile, task.getUrl());
                } else {
                    installApk(AppGame.getInstance().getContext(), mFile);
                }

            }

            @Override
            public void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

            }

            @Override
            public void error(BaseDownloadTask task, Throwable throwable) {
                // A timeout restarts the same download
                if ("timeout".equals(throwable.getLocalizedMessage())) {
                    // The restart reads the current mOutCachePath, which a later startDownload may
                    // have changed, and builds a new task with its own listener and finished flag.
                    startDownload(task.getUrl(), mOutCachePath);
                } else {
                    if (mListener != null) {
                        // Other failures reach the listener with the library's task id; with no
                        // listener they are dropped.
                        mListener.onError(task.getId(), task.getUrl(), throwable.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void warn(BaseDownloadTask task) {

            }
        });
        mTask.start();
    }

}
