package notify

import app.notification.d_2

/**
 * Stateless, so the single instance is reused for every notification built.
 */
internal object HeaderBuilder : Function1<d_2, Unit> {
    override fun invoke(notification: d_2) {
        notification.ˆ()
        notification.ˈ()
    }
}
