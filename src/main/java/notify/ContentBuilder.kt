package notify

import app.notification.c_2

/**
 * Leaves the notification unchanged; a stateless no-op builder for the content step.
 */
internal object ContentBuilder : Function1<c_2.c_3, Unit> {
    override fun invoke(notification: c_2.c_3) {

    }
}
