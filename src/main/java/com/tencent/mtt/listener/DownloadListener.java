package com.tencent.mtt.listener;

import java.io.File;

public interface DownloadListener {
    void onStart(int percent, String url);

    void onConnection(int percent, String url);

    void onProgress(int percent, String url);

    /**
     * Unlike the other callbacks, a pause carries only the url, so a paused download is identified by its
     * url alone.
     */
    void onPause(String url);

    void onFinish(File file, String url);

    void onError(int id, String url, String msg);
}
