// Small replacement for the makers' HTTP library: holds the public params every request carries.
package lib.android.net.utils;

import java.util.Map;

public class HttpParams {
    public static Map<String, String> publicParams;
}
