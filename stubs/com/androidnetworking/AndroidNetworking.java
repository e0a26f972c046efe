// Stands in for Fast Android Networking's POST requests: a real HTTP POST over HttpURLConnection
// (so the JVM proxy properties http.proxyHost/http.proxyPort apply) on a background thread; the
// JSON answer or the error is delivered on the Android main thread.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Each built request runs on its own new daemon thread, with no shared queue, and hands the parsed
 * JSONObject or an ANError to the main looper. The Priority given to setPriority is dropped,
 * unlike the library, whose executor orders waiting requests by it.
 */
public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static RequestBuilder post(String url) {
        return new RequestBuilder(url);
    }

    public static final class RequestBuilder {
        private final String url;
        private String contentType;
        private JSONObject body;

        RequestBuilder(String url) {
            this.url = url;
        }

        public RequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /** A null object means an empty body. */
        public RequestBuilder addJSONObjectBody(JSONObject body) {
            this.body = body;
            return this;
        }

        /** Every request starts at once on its own thread, so the priority changes nothing. */
        public RequestBuilder setPriority(Priority priority) {
            return this;
        }

        public Request build() {
            String type = contentType != null ? contentType
                    : body != null ? "application/json; charset=utf-8" : null;
            return new Request(url, type, body != null ? body.toString() : "");
        }
    }

    public static final class Request {
        private final String url;
        private final String contentType;
        private final String body;

        Request(String url, String contentType, String body) {
            this.url = url;
            this.contentType = contentType;
            this.body = body;
        }

        /** Sends the request on its own thread; the listener is called once, on the main thread. */
        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    final Object result = execute();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result instanceof JSONObject) {
                                listener.onResponse((JSONObject) result);
                            } else {
                                listener.onError((ANError) result);
                            }
                        }
                    });
                }
            }, "AndroidNetworking POST");
            worker.setDaemon(true);
            worker.start();
        }

        /** Returns the parsed JSONObject, or the ANError describing what went wrong. */
        private Object execute() {
            int code = 0;
            String text = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setDoOutput(true);
                    if (contentType != null) {
                        conn.setRequestProperty("Content-Type", contentType);
                    }
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    conn.setFixedLengthStreamingMode(bytes.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(bytes);
                    out.close();
                    code = conn.getResponseCode();
                    boolean ok = code >= 200 && code < 300;
                    text = readAll(ok ? conn.getInputStream() : conn.getErrorStream());
                    if (!ok) {
                        return new ANError(code, text, "responseFromServerError", null);
                    }
                } finally {
                    conn.disconnect();
                }
                return new JSONObject(text);
            } catch (IOException e) {
                return new ANError(code, text, "connectionError", e);
            } catch (JSONException e) {
                return new ANError(code, text, "parseError", e);
            }
        }

        private static String readAll(InputStream in) throws IOException {
            if (in == null) {
                return "";
            }
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    buf.write(chunk, 0, n);
                }
                return buf.toString("UTF-8");
            } finally {
                in.close();
            }
        }
    }
}
