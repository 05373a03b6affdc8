/*
 * Acts as the app's HTTP proxy: the constructor starts a JDK HttpServer on a free local port and
 * points http.proxyPort at it. handle records each request's query and body parameters. It then
 * replies with the canned answer for the path, if there is one, or forwards the request to the
 * backend and copies back its status and body. config is how a test changes the app config the app
 * receives.
 */
package com.tencent.mtt;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Test helper: a tiny server put between the app and the backend stand-in (it becomes the JVM
 * proxy). It records every request's params (path under "_path"), answers the paths in
 * {@link #answers} itself and passes everything else on to the backend.
 */
public class Relay {
    /**
     * handle runs on the HttpServer's thread while tests read these from their own, hence the
     * concurrent collections.
     */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    private final int backendPort;
    private final HttpServer http;

    public Relay(int backendPort) throws IOException {
        this.backendPort = backendPort;
        // Port 0 lets the system pick a free port, read back from getAddress below.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves the backend's config with the given change as the answer to user/get_config. */
    public void config(Consumer<JsonObject> change) {
        // Reads the config fresh from the resource on each call, so each change starts from the
        // stored config and not from an earlier change.
        JsonObject config = JsonParser.parseReader(new InputStreamReader(Relay.class.getResourceAsStream(
                "/backend/backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("config");
        change.accept(config);
        answers.put("/api/user/get_config", "{\"code\":1,\"message\":\"\",\"data\":" + config + "}");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> params = new HashMap<>();
        // Query and body are joined with "&" and split into pairs; a null query gives the piece
        // "null" and an empty body an empty piece, both dropped for lacking '='. For query "a=1"
        // and body "b=%20" the map gets a="1" and b=" ", and a body key overrides the same query
        // key.
        for (String s : (query + "&" + new String(body, StandardCharsets.UTF_8)).split("&")) {
            int i = s.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(s.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(s.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        params.put("_path", path);
        requests.add(params);
        int code = 200;
        byte[] reply;
        String answer = answers.get(path);
        if (answer != null) {
            reply = answer.getBytes(StandardCharsets.UTF_8);
        } else {
            // Proxy.NO_PROXY keeps the forwarded request from going back through the JVM proxy,
            // which now points at this relay.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backendPort + path
                    + (query == null ? "" : "?" + query)).openConnection(Proxy.NO_PROXY);
            c.setRequestMethod(ex.getRequestMethod());
            if (body.length > 0) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                c.getOutputStream().write(body);
            }
            code = c.getResponseCode();
            // Statuses of 400 and above have no input stream, so their body is read from the error
            // stream.
            reply = (code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, reply.length);
        ex.getResponseBody().write(reply);
        ex.close();
    }
}
