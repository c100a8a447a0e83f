/*
 * Shared listener instance that ignores download progress: accept only casts the value to
 * DownloadProgress and checks it.
 */
package download;

import d8.DownloadProgress;

import lc.Intrinsics;

import app.output.DownloadListener;

public final  class NoOpConsumer
        implements
        DownloadListener{
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
        super();
    }

    @Override
    public final void accept(Object value) {
        Intrinsics.checkNotNullParameter((DownloadProgress) value, "it");
    }
}
