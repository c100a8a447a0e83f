package notify

import app.notification.b_2

/**
 * Stateless, so the single instance is reused for every notification built.
 */
internal object AlertingBuilder : Function1<b_2, Unit> {
    override fun invoke(notification: b_2) {
        notification.ˋ()
    }
}
