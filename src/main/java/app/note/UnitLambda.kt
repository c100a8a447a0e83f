/*
 * A no-op () -> Unit, passed as the callback to requestAccess when nothing should follow.
 */
package app.note

internal object UnitLambda : Function0<Unit> {
    override fun invoke() {

    }
}
