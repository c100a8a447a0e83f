// Stand-in for the R class of AgentWeb's file-chooser module, through which the app names the page error view:
// it points at the app's own layout.
package com.just.agentweb.filechooser;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int agentweb_error_page = net.idik.timo.R.layout.agentweb_error_page;

        private layout() {
        }
    }
}
