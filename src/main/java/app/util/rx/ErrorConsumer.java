package app.util.rx;

import app.model2.User;

import patch.SyncRepository;

import util.functional.f_2;

/**
 * Forwards each error it accepts to the SyncRepository's handleSyncError together with the stored
 * User.
 */
public final class ErrorConsumer
        implements f_2
{
    public final Object first;
    public final Object second;

    public ErrorConsumer(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }

    /**
     * Both fields are cast only here, so wrong types fail on the first error rather than at
     * construction.
     */
    @Override
    public final void accept(Object obj)
    {
        ((SyncRepository) this.first).handleSyncError((User) this.second, (Throwable) obj);
    }
}
