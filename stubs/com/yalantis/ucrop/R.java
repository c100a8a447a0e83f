// Stand-in for the R class of the uCrop library, through which the app's code reads theme attributes:
// it points at the app's own resources.
package com.yalantis.ucrop;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int colorAccent = net.idik.timo.R.attr.colorAccent;
        public static final int colorPrimary = net.idik.timo.R.attr.colorPrimary;
        public static final int colorPrimaryDark = net.idik.timo.R.attr.colorPrimaryDark;

        private attr() {
        }
    }
}
