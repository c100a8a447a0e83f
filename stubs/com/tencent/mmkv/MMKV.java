// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV): the served AAR is native Android code (libmmkv.so) that the
// JVM host cannot load; the app only calls initialize(), which sets up MMKV's root directory.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public final class MMKV {
    private static String rootDir;

    private MMKV() {
    }

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        if (!root.isDirectory()) {
            root.mkdirs();
        }
        rootDir = root.getAbsolutePath();
        return rootDir;
    }
}
