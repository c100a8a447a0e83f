// Stand-in for UMeng's analytics agent (com.umeng.analytics.MobclickAgent): a no-op, nothing is collected or sent.
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode { AUTO }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
