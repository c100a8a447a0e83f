package app.factory;

import android.content.Context;

import app.helper.PrimaryHelper;
import app.helper.SecondaryHelper;

public final class ServiceFactory {

    private Context context; // A Context object to provide access to app resources.

    // Constructor to initialize the factory with a Context object.
    public ServiceFactory(Context context) {
        // The same Context is shared by every helper this factory creates.
        this.context = context;
    }

    // Creates and returns a new instance of the PrimaryHelper class.
    public PrimaryHelper createPrimaryHelper() {
        return new PrimaryHelper(context);
    }

    // Creates and returns a new instance of the SecondaryHelper class.
    public SecondaryHelper createSecondaryHelper() {
        return new SecondaryHelper(context);
    }
}
