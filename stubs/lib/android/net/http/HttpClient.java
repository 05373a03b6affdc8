// Small replacement for the makers' HTTP library: the client over okhttp3.
// Every request carries the public params of HttpParams (the request's own params win).
// The rsa, zip and decode flags are accepted and ignored.
package lib.android.net.http;

import lib.android.net.utils.HttpParams;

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

public class HttpClient {
    private static volatile HttpClient mInstance;

    private final OkHttpClient mClient;

    private HttpClient() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static HttpClient getInstance() {
        if (mInstance == null) {
            synchronized (HttpClient.class) {
                if (mInstance == null) {
                    mInstance = new HttpClient();
                }
            }
        }
        return mInstance;
    }

    /** GET with the params as query params. */
    public HttpResponse get(String url, Map<String, String> params, Map<String, String> headers, boolean decode) throws Exception {
        Request.Builder builder = new Request.Builder().url(withQuery(url, withPublic(params))).get();
        return execute(builder, headers);
    }

    /** Form POST. */
    public HttpResponse post(String url, Map<String, String> params, Map<String, String> headers, boolean rsa, boolean zip, boolean decode) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : withPublic(params).entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        return execute(builder, headers);
    }

    /** POST of a body of the given type; the public params go into the query. */
    public HttpResponse postBody(String url, Map<String, String> headers, MediaType mediaType, String body) throws Exception {
        Request.Builder builder = new Request.Builder()
                .url(withQuery(url, withPublic(null)))
                .post(RequestBody.create(mediaType, body));
        return execute(builder, headers);
    }

    /** Multipart upload of one file with the params as form fields. */
    public HttpResponse upload(String url, UpFileInfo file, Map<String, String> params, Map<String, String> headers, boolean decode) throws Exception {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : withPublic(params).entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        multipart.addFormDataPart(file.name, file.file.getName(), RequestBody.create(MediaType.parse(file.contentType), file.file));
        Request.Builder builder = new Request.Builder().url(url).post(multipart.build());
        return execute(builder, headers);
    }

    private Map<String, String> withPublic(Map<String, String> params) {
        Map<String, String> all = new LinkedHashMap<>();
        if (HttpParams.publicParams != null) {
            all.putAll(HttpParams.publicParams);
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

    private HttpResponse execute(Request.Builder builder, Map<String, String> headers) throws Exception {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        Response response = mClient.newCall(builder.build()).execute();
        HttpResponse result = new HttpResponse();
        result.code = response.code();
        result.body = response.body().string();
        result.response = response;
        return result;
    }
}
