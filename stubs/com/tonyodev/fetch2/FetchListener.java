// Stand-in for Fetch2 (com.tonyodev.fetch2, not served here): downloads a URL into a file in the background.
package com.tonyodev.fetch2;

public interface FetchListener {
    void onQueued(Download download, boolean waitingOnNetwork);
    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);
    void onCompleted(Download download);
    void onError(Download download, Error error, Throwable throwable);
    void onCancelled(Download download);
}
