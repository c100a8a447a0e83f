// Stand-in for Fetch2 (com.tonyodev.fetch2, not served here): downloads a URL into a file in the background.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2okhttp.OkHttpDownloader;

public final class FetchConfiguration {
    public final Context appContext;
    public final String namespace;
    public final NetworkType globalNetworkType;
    public final OkHttpDownloader httpDownloader;
    public final int concurrentLimit;

    private FetchConfiguration(Builder b) {
        appContext = b.context;
        namespace = b.namespace;
        globalNetworkType = b.networkType;
        // With no downloader set, this stub builds an OkHttpDownloader, while Fetch2 falls back to
        // its own HttpURLConnection downloader.
        httpDownloader = b.downloader != null ? b.downloader : new OkHttpDownloader();
        concurrentLimit = b.concurrentLimit;
    }

    public static final class Builder {
        private final Context context;
        private String namespace = "LibGlobalFetchLib";
        private NetworkType networkType = NetworkType.ALL;
        private OkHttpDownloader downloader;
        private int concurrentLimit = 1;

        public Builder(Context context) { this.context = context.getApplicationContext(); }

        public Builder setNamespace(String namespace) { this.namespace = namespace; return this; }
        public Builder setGlobalNetworkType(NetworkType type) { this.networkType = type; return this; }
        public Builder setHttpDownloader(OkHttpDownloader downloader) { this.downloader = downloader; return this; }
        public Builder setDownloadConcurrentLimit(int limit) { this.concurrentLimit = limit; return this; }
        public FetchConfiguration build() { return new FetchConfiguration(this); }
    }
}
