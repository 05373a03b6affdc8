// Small replacement for the makers' HTTP library: its logger, over android.util.Log.
package lib.android.net.utils;

import android.util.Log;

public class HttpLog {
    public static final String TAG = "HttpLib";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg, int priority) {
        Log.println(priority, TAG, String.valueOf(msg));
    }
}
