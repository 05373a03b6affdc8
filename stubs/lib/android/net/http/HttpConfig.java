// Small replacement for the makers' HTTP library: sets the public params every request carries.
package lib.android.net.http;

import lib.android.net.utils.HttpParams;

import java.util.Map;

public class HttpConfig {
    public static void setPublicParams(Map<String, String> publicParams) {
        HttpParams.publicParams = publicParams;
    }
}
