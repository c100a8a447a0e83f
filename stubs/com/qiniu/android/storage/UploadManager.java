// Stand-in for Qiniu's Android SDK (com.qiniu:qiniu-android-sdk, not served here): uploads a file under a key
// with an upload token. Qiniu's own upload hosts can't be reached from here, so the file's bytes are posted to
// the zone's host as POST <host>files/uploads?key=<key>&token=<token> (the stand-in server's upload endpoint).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UploadManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "qiniu-upload");
        t.setDaemon(true);
        return t;
    });

    private final Configuration config;

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /** Uploads in the background; the handler is called on the main thread. */
    public void put(final File file, final String key, final String token, final UpCompletionHandler handler,
                    final UploadOptions options) {
        EXECUTOR.execute(() -> {
            ResponseInfo info;
            JSONObject json = null;
            try {
                // Only the first host is tried, and only once; the SDK moves on to the next host
                // and retries when an upload fails.
                String host = config.zone.upHosts()[0];
                if (!host.endsWith("/")) host = host + "/";
                URL url = new URL(host + "files/uploads?key=" + enc(key) + "&token=" + enc(token));
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setConnectTimeout(config.connectTimeout * 1000);
                c.setReadTimeout(config.responseTimeout * 1000);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", options != null && options.mimeType != null
                        ? options.mimeType : "application/octet-stream");
                // The whole file is sent in one request, while the SDK uploads files above its
                // size threshold as resumable blocks.
                c.setFixedLengthStreamingMode(file.length());
                try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                int code = c.getResponseCode();
                InputStream body = code < 400 ? c.getInputStream() : c.getErrorStream();
                String text = body == null ? "" : read(body);
                if (!text.isEmpty()) json = new JSONObject(text);
                info = new ResponseInfo(code, code == 200 ? null : text, key, json);
            } catch (Exception e) {
                info = new ResponseInfo(-1, String.valueOf(e), key, null);
            }
            final ResponseInfo result = info;
            final JSONObject response = json;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, result, response));
        });
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8.name());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
