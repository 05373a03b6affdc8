// Small replacement for the makers' HTTP library (shrunk name kept): a response (status, body text, okhttp response).
package c.a.a.a.b;

import okhttp3.Response;

public class a_2 {
    public int a;
    public String b;
    public Response c;
}
