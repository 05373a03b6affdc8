package com.tencent.mtt.listener;

import java.io.File;

public interface DownloadListener {
    void onStart(int id, String url);

    void onConnection(int id, String url);

    void onProgress(int id, String url);

    /**
     * Unlike the other callbacks, a pause carries no id, so a paused download is identified by its
     * url alone.
     */
    void onPause(String url);

    void onFinish(File file, String url);

    void onError(int id, String url, String msg);
}
