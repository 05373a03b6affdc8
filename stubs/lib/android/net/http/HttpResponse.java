// Small replacement for the makers' HTTP library: a response (status, body text, okhttp response).
package lib.android.net.http;

import okhttp3.Response;

public class HttpResponse {
    public int code;
    public String body;
    public Response response;
}
