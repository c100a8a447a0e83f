/*
 * Finishes the fragment's host activity when invoked, and does nothing if the fragment has no
 * activity.
 */
package app.ui.observers

internal class FinishActivityAction(private val fragment: PasscodeFragment) : () -> Unit {

    override fun invoke() {
        fragment.activity?.finish()
    }
}
