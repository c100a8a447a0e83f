package notify

import app.notification.e_2

/**
 * Stateless, so the single instance is reused for every notification built.
 */
internal object MetaBuilder : Function1<e_2, Unit> {
    override fun invoke(notification: e_2) {
        notification.ˊ()
    }
}
