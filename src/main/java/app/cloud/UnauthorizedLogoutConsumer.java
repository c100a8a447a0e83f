/*
 * A stateless error consumer shared through INSTANCE that ignores every failure except a Retrofit
 * HttpException with status 401.
 */
package app.cloud;

import retrofit2.HttpException;
import io.reactivex.functions.Consumer;

// Opens the login screen when a request fails with HTTP 401.
public final class UnauthorizedLogoutConsumer implements Consumer
{
    public static final UnauthorizedLogoutConsumer INSTANCE = new UnauthorizedLogoutConsumer();

    private UnauthorizedLogoutConsumer() {}

    @Override public final void accept(Object obj)
    {
        Throwable throwable = (Throwable) obj;
        // A new navigator is created for each 401; other statuses and non-HTTP errors do nothing.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401)
            new LoginNavigator().openLogin();
    }
}
