/*
 * Relays each edit-mode change from the editor to the image view.
 */
package app.click

class EditModeListener(
  private val view: ImageSpanView,
) : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {
    view.setEditable(value)
  }
}
