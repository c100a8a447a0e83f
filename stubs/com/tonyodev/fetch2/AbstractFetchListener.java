// Stand-in for Fetch2 (com.tonyodev.fetch2, not served here): downloads a URL into a file in the background.
package com.tonyodev.fetch2;

/** A FetchListener whose callbacks do nothing until overridden. */
public abstract class AbstractFetchListener implements FetchListener {
    @Override public void onQueued(Download download, boolean waitingOnNetwork) {}
    @Override public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {}
    @Override public void onCompleted(Download download) {}
    @Override public void onError(Download download, Error error, Throwable throwable) {}
    @Override public void onCancelled(Download download) {}
}
