// Stand-in for Qiniu's Android SDK (com.qiniu:qiniu-android-sdk, not served here): per-upload options.
package com.qiniu.android.storage;

public final class UploadOptions {
    public final String mimeType;

    public UploadOptions(String mimeType) {
        this.mimeType = mimeType;
    }
}
