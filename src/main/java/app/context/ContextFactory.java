/*
 * Builds storage objects from one held Context; each create call returns a new PrefsStore or
 * KeyStore2 instance rather than a cached one.
 */
package app.context;

import android.content.Context;

import storage.PrefsStore;
import storage.KeyStore2;

public final class ContextFactory {

    private final Context context;

    public ContextFactory(Context context) {
        this.context = context;
    }

    public final PrefsStore createPrimaryStore() {
        return new PrefsStore(context);
    }

    public final KeyStore2 createKeyStore() {
        return new KeyStore2(context);
    }
}
