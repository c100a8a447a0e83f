// Stand-in for the R class of UMeng's umzid library, which the app's code reads its own app name through:
// it points at the app's resource.
package com.umeng.umzid;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = net.idik.timo.R.string.app_name;

        private string() {
        }
    }
}
