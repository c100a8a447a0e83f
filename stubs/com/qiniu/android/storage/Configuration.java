// Stand-in for Qiniu's Android SDK (com.qiniu:qiniu-android-sdk, not served here): upload settings.
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

public final class Configuration {
    /** Without a zone: the app's stand-in server on this machine (stubs/server). */
    public static final String DEFAULT_HOST = "http://127.0.0.1:8765/";

    public final Zone zone;
    public final int connectTimeout;
    public final int responseTimeout;

    private Configuration(Builder b) {
        this.zone = b.zone;
        this.connectTimeout = b.connectTimeout;
        this.responseTimeout = b.responseTimeout;
    }

    public static final class Builder {
        private Zone zone = new FixedZone(new String[]{DEFAULT_HOST});
        private int connectTimeout = 10;
        private int responseTimeout = 60;

        public Builder zone(Zone zone) { this.zone = zone; return this; }
        public Builder connectTimeout(int seconds) { this.connectTimeout = seconds; return this; }
        public Builder responseTimeout(int seconds) { this.responseTimeout = seconds; return this; }
        public Configuration build() { return new Configuration(this); }
    }
}
