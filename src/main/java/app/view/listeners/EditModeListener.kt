/*
 * Forwards each edit-mode flag from the Editor to its CheckboxOverlay's setEditable, which resizes
 * the overlay's toggle button.
 */
package app.view.listeners

internal class EditModeListener(
  private val owner: CheckboxOverlay
) : (Boolean) -> Unit {

  override fun invoke(
    editable: Boolean
  ) {
    applyEditable(
      owner,
      editable
    )
  }

  companion object {
    internal fun applyEditable(
      overlay: CheckboxOverlay,
      editable: Boolean
    ) {
      overlay.setEditable(editable)
    }
  }
}
