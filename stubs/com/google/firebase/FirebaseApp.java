// Stand-in for Firebase's app object (com.google.firebase.FirebaseApp), only as the holder of the crash reporter's
// stand-in; nothing is reported.
package com.google.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return INSTANCE;
    }

    /** The component of the given type, or null when there is none. */
    public <T> T get(Class<T> type) {
        if (type == FirebaseCrashlytics.class) {
            return type.cast(FirebaseCrashlytics.getInstance());
        }
        return null;
    }
}
