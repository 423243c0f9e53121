/*
 * Performs one blocking HttpURLConnection exchange and returns its status and body as text. Every
 * exception is logged and turned into code 0 with an empty body, and the connection is
 * disconnected on every path.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.location5.LogUtils;

/**
 * Blocking HTTP for the location service's requests. A failed exchange gives code 0 and an empty
 * body rather than an exception.
 */
public final class HttpClient {

    public static HttpResponse request(String url, String method, int timeout, String body, boolean json) {
        HttpURLConnection connection = null;
        try {
            // Characters a request line may not carry, such as the braces of a field mask, are
            // percent-encoded.
            URL u = new URL(url);
            URL encoded = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef()).toURL();
            connection = (HttpURLConnection) encoded.openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestProperty("Content-Type", json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
            // A GET never carries a body even when one is given, but the Content-Type header above
            // is still sent.
            if (body != null && !"GET".equals(method)) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // For codes of 400 and up getInputStream throws, so the error stream is read instead,
            // and a null one gives an empty body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(code, in == null ? "" : read(in));
        } catch (Exception e) {
            LogUtils.logLong("HTTP", url + " " + e);
            return new HttpResponse(0, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String read(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Each read takes at most 4096 bytes, so a 10000-byte reply might arrive as 4096, 4096
            // and 1808.
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever charset the server declared, and the try
            // block closes the stream that was passed in.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
