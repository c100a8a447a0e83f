// Stand-in for Fetch2 (com.tonyodev.fetch2, not served here): downloads a URL into a file in the background.
package com.tonyodev.fetch2okhttp;

import okhttp3.OkHttpClient;

/** Fetch's HTTP client: OkHttp. */
public class OkHttpDownloader {
    private final OkHttpClient client;

    public OkHttpDownloader() { this(null); }

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    public OkHttpClient getClient() { return client; }
}
