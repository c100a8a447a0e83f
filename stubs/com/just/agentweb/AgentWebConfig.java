// Stand-in for AgentWeb's (com.just.agentweb) global web settings: clearing cookies and the web cache.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

public final class AgentWebConfig {
    private AgentWebConfig() {
    }

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public static void clearDiskCache(Context context) {
        WebView webView = new WebView(context.getApplicationContext());
        webView.clearCache(true);
        webView.destroy();
        WebStorage.getInstance().deleteAllData();
    }
}
