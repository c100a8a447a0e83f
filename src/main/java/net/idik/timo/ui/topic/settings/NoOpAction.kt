/*
 * A callback that does nothing when invoked, for slots needing an action.
 */
package net.idik.timo.ui.topic.settings

internal object NoOpAction : () -> Unit {

    override fun invoke() {
    }
}
