// Stand-in for AgentWeb's (com.just.agentweb) web client settings: how links to other pages are opened.
package com.just.agentweb;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        /** Opened directly in the same web view. */
        DERECT,
        /** Not opened. */
        DISALLOW
    }
}
