// Stand-in for Qiniu's Android SDK (com.qiniu:qiniu-android-sdk, not served here): where uploads go.
package com.qiniu.android.common;

public abstract class Zone {
    /** The upload hosts, tried in order. */
    public abstract String[] upHosts();
}
