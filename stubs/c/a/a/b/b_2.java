// Small replacement for the makers' HTTP library (shrunk name kept): its logger, over android.util.Log.
package c.a.a.b;

import android.util.Log;

public class b_2 {
    public static final String TAG = "HttpLib";

    public static void a(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void b(String msg, int priority) {
        Log.println(priority, TAG, String.valueOf(msg));
    }
}
