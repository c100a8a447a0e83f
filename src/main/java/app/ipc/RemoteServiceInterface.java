/*
 * Declares a Binder-based IPC interface that adds nothing to IInterface. A nested stub extends
 * Binder, and its nested proxy keeps the remote IBinder it was given and returns it from asBinder.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {

    public abstract class RemoteServiceStub extends Binder implements RemoteServiceInterface {
        public static final int TRANSACTION_CODE = 0;

        public static final class RemoteServiceProxy implements RemoteServiceInterface {
            public IBinder remote;

            public RemoteServiceProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
