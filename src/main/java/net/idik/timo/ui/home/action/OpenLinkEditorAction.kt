/*
 * Opens EditorActivity for the fragment's selected note with 2, the value of
 * LinkEditorActivity.DEFAULT_TYPE. It does nothing while no note is selected.
 */
package net.idik.timo.ui.home.action

import net.idik.timo.ui.editor.EditorActivity

internal class OpenLinkEditorAction(
    private val fragment: BottomBarActionFragment
) : () -> Unit {
    override fun invoke() {
        // requireActivity throws if the fragment has been detached when the action fires.
        fragment.viewModel.selectedNote.value?.also { topic ->
            fragment.requireActivity().let { ensuredActivity ->
                fragment.startActivity(
                    EditorActivity.IntentFactory.createTopicIntent(
                        ensuredActivity, topic, 2
                    )
                )
            }
        }
    }
}
