/*
 * Tags crash reports with the received user's id, written as its decimal string, on the
 * Crashlytics instance of the default FirebaseApp.
 */
package app.data;

import app.model2.User;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.Objects;
import util.functional.Callback;

public final class CrashlyticsLogConsumer implements Callback {

    public static final CrashlyticsLogConsumer INSTANCE = new CrashlyticsLogConsumer();

    @Override
    public final void accept(Object object) {
        User user = (User) object;
        FirebaseCrashlytics crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        // If no Crashlytics component is registered, the call fails here with this message instead
        // of later on setUserId.
        Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
        crashlytics.setUserId(String.valueOf(user.getId()));
    }

    private CrashlyticsLogConsumer() {}
}
