/*
 * Stand-in for the Fast Android Networking library, which no registry here serves. It holds only
 * what the app calls: post(url), addBodyParameter, build and getAsString.
 *
 * Setting: the system property androidnetworking.baseUrl (e.g. http://localhost:8080), when set,
 * replaces the scheme and host of every URL and keeps its path. Unset, each URL stands as written.
 */
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AndroidNetworking {

    public static final String BASE_URL_PROPERTY = "androidnetworking.baseUrl";

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** A form-encoded HTTP POST, sent off the main thread. */
    public static class PostRequest {
        private final String url;
        private final StringBuilder body = new StringBuilder();

        PostRequest(String url) {
            this.url = url;
        }

        public PostRequest addBodyParameter(String name, String value) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
            return this;
        }

        public PostRequest build() {
            return this;
        }

        /** Hands the reply's body, or any failure, to the listener on the main thread. */
        public void getAsString(StringRequestListener listener) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    String response = send();
                    main.post(() -> listener.onResponse(response));
                } catch (ANError error) {
                    main.post(() -> listener.onError(error));
                }
            }).start();
        }

        private String send() throws ANError {
            try {
                URL target = new URL(url);
                String base = System.getProperty(BASE_URL_PROPERTY);
                if (base != null && !base.isEmpty()) {
                    target = new URL(new URL(base), target.getFile());
                }
                HttpURLConnection connection = (HttpURLConnection) target.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new ANError("HTTP " + code + " from " + target, null);
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    in.transferTo(bytes);
                    return bytes.toString(StandardCharsets.UTF_8);
                }
            } catch (ANError error) {
                throw error;
            } catch (Exception e) {
                throw new ANError(e.toString(), e);
            }
        }
    }
}
