// Stand-in for Fetch2 (com.tonyodev.fetch2, not served here): downloads a URL into a file in the background.
// Each request runs on a worker thread (configured concurrency), resuming from the file's length unless the
// request says REPLACE_EXISTING, with up to autoRetryMaxAttempts more tries; listeners are called on the
// main thread.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class FetchImpl implements Fetch {
    private final FetchConfiguration config;
    private final OkHttpClient client;
    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<Integer, Job> jobs = new ConcurrentHashMap<>();

    FetchImpl(FetchConfiguration config) {
        this.config = config;
        this.client = config.httpDownloader.getClient();
        this.executor = Executors.newFixedThreadPool(Math.max(1, config.concurrentLimit), r -> {
            Thread t = new Thread(r, "fetch-" + config.namespace);
            t.setDaemon(true);
            return t;
        });
    }

    private final class Job implements Download {
        final Request request;
        volatile Status status = Status.QUEUED;
        volatile Error error = Error.NONE;
        volatile long downloaded, total = -1;
        volatile boolean cancelled;
        volatile Call call;
        Future<?> future;

        Job(Request request) { this.request = request; }

        @Override public int getId() { return request.getId(); }
        @Override public String getUrl() { return request.getUrl(); }
        @Override public String getFile() { return request.getFile(); }
        @Override public String getTag() { return request.getTag(); }
        @Override public Status getStatus() { return status; }
        @Override public Error getError() { return error; }
        @Override public long getDownloaded() { return downloaded; }
        @Override public long getTotal() { return total; }
        @Override public Request getRequest() { return request; }
    }

    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        // Only GLOBAL_OFF is checked here: WIFI_ONLY and UNMETERED never hold a download back,
        // unlike Fetch2, which waits for a network of the configured type.
        if (config.globalNetworkType == NetworkType.GLOBAL_OFF || jobs.containsKey(request.getId())) {
            Error e = jobs.containsKey(request.getId()) ? Error.UNKNOWN : Error.NO_NETWORK_CONNECTION;
            if (func2 != null) main.post(() -> func2.call(e));
            return this;
        }
        Job job = new Job(request);
        jobs.put(request.getId(), job);
        if (request.getEnqueueAction() == EnqueueAction.REPLACE_EXISTING) new File(request.getFile()).delete();
        if (func != null) main.post(() -> func.call(request));
        post(l -> l.onQueued(job, false));
        // getDownloadOnEnqueue() is never read, so every request starts at once, unlike Fetch2,
        // where a request with it set to false is added but not started.
        job.future = executor.submit(() -> run(job));
        return this;
    }

    private void run(Job job) {
        int attempts = 0;
        Throwable failure;
        while (true) {
            try {
                download(job);
                if (job.cancelled) return;
                job.status = Status.COMPLETED;
                jobs.remove(job.getId());
                post(l -> l.onCompleted(job));
                return;
            } catch (Throwable t) {
                failure = t;
                if (job.cancelled) return;
                if (attempts++ >= job.request.getAutoRetryMaxAttempts() || job.error == Error.HTTP_NOT_FOUND) break;
            }
        }
        job.status = Status.FAILED;
        if (job.error == Error.NONE) job.error = Error.UNKNOWN;
        jobs.remove(job.getId());
        final Throwable cause = failure;
        post(l -> l.onError(job, job.error, cause));
    }

    private void download(Job job) throws IOException {
        File file = new File(job.request.getFile());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            job.error = Error.FILE_NOT_CREATED;
            throw new IOException("can't create " + dir);
        }
        long start = file.exists() ? file.length() : 0;
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(job.request.getUrl());
        for (Map.Entry<String, String> h : job.request.getHeaders().entrySet()) b.header(h.getKey(), h.getValue());
        if (start > 0) b.header("Range", "bytes=" + start + "-");
        job.status = Status.DOWNLOADING;
        job.call = client.newCall(b.build());
        try (Response response = job.call.execute()) {
            if (!response.isSuccessful()) {
                job.error = response.code() == 404 ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL;
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                job.error = Error.EMPTY_RESPONSE_FROM_SERVER;
                throw new IOException("empty response");
            }
            boolean append = response.code() == 206;
            job.downloaded = append ? start : 0;
            job.total = body.contentLength() < 0 ? -1 : job.downloaded + body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (job.cancelled) return;
                    out.write(buf, 0, n);
                    job.downloaded += n;
                }
            }
            // onProgress fires just once, after the whole body is written, and always with zero
            // ETA and speed, unlike Fetch2, which reports progress repeatedly during the transfer
            // with real estimates.
            post(l -> l.onProgress(job, 0, 0));
        }
    }

    @Override
    public Fetch cancel(int id) {
        Job job = jobs.remove(id);
        if (job != null) {
            job.cancelled = true;
            job.status = Status.CANCELLED;
            if (job.call != null) job.call.cancel();
            post(l -> l.onCancelled(job));
        }
        return this;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public void close() {
        for (Integer id : jobs.keySet()) cancel(id);
        executor.shutdownNow();
    }

    private interface Event { void on(FetchListener l); }

    private void post(Event e) {
        main.post(() -> { for (FetchListener l : listeners) e.on(l); });
    }
}
