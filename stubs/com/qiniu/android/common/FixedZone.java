// Stand-in for Qiniu's Android SDK (com.qiniu:qiniu-android-sdk, not served here): a zone of fixed upload hosts.
package com.qiniu.android.common;

public final class FixedZone extends Zone {
    private final String[] hosts;

    /** Hosts as base addresses, e.g. "http://127.0.0.1:8765/". */
    public FixedZone(String[] upDomains) {
        this.hosts = upDomains.clone();
    }

    @Override
    public String[] upHosts() {
        return hosts.clone();
    }
}
