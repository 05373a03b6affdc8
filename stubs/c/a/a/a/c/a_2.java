// Small replacement for the makers' HTTP library (shrunk name kept): the client over okhttp3.
// Every request carries the public params of c.a.a.b.d_2 (the request's own params win).
// The rsa, zip and decode flags are accepted and ignored.
package c.a.a.a.c;

import c.a.a.b.d_2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class a_2 {
    private static volatile a_2 mInstance;

    private final OkHttpClient mClient;

    private a_2() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static a_2 b() {
        if (mInstance == null) {
            synchronized (a_2.class) {
                if (mInstance == null) {
                    mInstance = new a_2();
                }
            }
        }
        return mInstance;
    }

    /** GET with the params as query params. */
    public c.a.a.a.b.a_2 a(String url, Map<String, String> params, Map<String, String> headers, boolean decode) throws Exception {
        Request.Builder builder = new Request.Builder().url(withQuery(url, withPublic(params))).get();
        return execute(builder, headers);
    }

    /** Form POST. */
    public c.a.a.a.b.a_2 c(String url, Map<String, String> params, Map<String, String> headers, boolean rsa, boolean zip, boolean decode) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : withPublic(params).entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        return execute(builder, headers);
    }

    /** POST of a body of the given type; the public params go into the query. */
    public c.a.a.a.b.a_2 d(String url, Map<String, String> headers, MediaType mediaType, String body) throws Exception {
        Request.Builder builder = new Request.Builder()
                .url(withQuery(url, withPublic(null)))
                .post(RequestBody.create(mediaType, body));
        return execute(builder, headers);
    }

    /** Multipart upload of one file with the params as form fields. */
    public c.a.a.a.b.a_2 f(String url, c.a.a.a.b.b_2 file, Map<String, String> params, Map<String, String> headers, boolean decode) throws Exception {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : withPublic(params).entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        multipart.addFormDataPart(file.a, file.b.getName(), RequestBody.create(MediaType.parse(file.c), file.b));
        Request.Builder builder = new Request.Builder().url(url).post(multipart.build());
        return execute(builder, headers);
    }

    private Map<String, String> withPublic(Map<String, String> params) {
        Map<String, String> all = new LinkedHashMap<>();
        if (d_2.a != null) {
            all.putAll(d_2.a);
        }
        if (params != null) {
            all.putAll(params);
        }
        // okhttp takes no null values: a param without a value is left out
        all.values().removeIf(Objects::isNull);
        return all;
    }

    private HttpUrl withQuery(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.setQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    private c.a.a.a.b.a_2 execute(Request.Builder builder, Map<String, String> headers) throws Exception {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        Response response = mClient.newCall(builder.build()).execute();
        c.a.a.a.b.a_2 result = new c.a.a.a.b.a_2();
        result.a = response.code();
        result.b = response.body().string();
        result.c = response;
        return result;
    }
}
