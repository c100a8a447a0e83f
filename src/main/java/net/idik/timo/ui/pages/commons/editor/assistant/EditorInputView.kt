/*
 * Hosts the editor's input panel and shortcut bars for an EditText. Assigning targetEditor
 * connects the panel to that editor and to a new EditorHistorian, and rebuilds both shortcut rows
 * from ShortcutRegistry. keyboardMetrics sizes the panel to match the keyboard. togglePanel shows
 * or hides the panel and moves the PanelController, reached through onTogglePanelListener, between
 * states 1 and 2.
 */
package net.idik.timo.ui.pages.commons.editor.assistant

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout

import ow.DpUtils

import rx.ActionHandler
import rx.OnTogglePanelListener

import sx.EditorHistorian

import x.PanelToggle

import yw.IdResources
import yw.LayoutResources

import yx.ShortcutRegistry

import zy.PanelController

class EditorInputView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {
    /**
     * These lazy lookups resolve on first use, so they work only after the layout has been
     * inflated in init.
     */
    private val panel: InputPanel by lazy { findViewById<InputPanel>(IdResources.panel) }
    private val pinnedShortcutContainer: ViewGroup by lazy { findViewById<ViewGroup>(IdResources.pinnedShortcutContainer) }
    private val shortcutContainer: ViewGroup by lazy { findViewById<ViewGroup>(IdResources.shortcutContainer) }

    /**
     * Reading this before targetEditor is set to a non-null editor throws, because only that
     * setter initializes it.
     */
    lateinit var editorHistorian: EditorHistorian

    var actionHandler: ActionHandler? = null

    var targetEditor: EditText? = null
        set(value) {
            field = value
            if (value != null) {
                panel.editText = value
                editorHistorian = EditorHistorian(value)
                panel.editorHistorian = editorHistorian

                // Clearing first stops repeated assignments from stacking duplicate shortcut
                // views.
                pinnedShortcutContainer.removeAllViews()
                ShortcutRegistry.pinned.forEach {
                    pinnedShortcutContainer.addView(
                        it.createView(
                            context,
                            pinnedShortcutContainer,
                            targetEditor!!,
                            this
                        )
                    )
                }

                shortcutContainer.removeAllViews()
                ShortcutRegistry.shortcuts.forEach {
                    shortcutContainer.addView(
                        it.createView(
                            context,
                            shortcutContainer,
                            targetEditor!!,
                            this
                        )
                    )
                }
            }
        }

    var onTogglePanelListener: OnTogglePanelListener? = null

    /**
     * Index 0 is the panel height and index 1 is its bottom margin. The left, top and right
     * margins are copied from this view's own layout params, or set to 0 when those are not margin
     * params.
     */
    var keyboardMetrics: IntArray = intArrayOf(0, 0)
        set(value) {
            field = value
            (panel.layoutParams as? MarginLayoutParams)?.also {
                it.height = value[0]
                it.setMargins(
                    (this.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0, // left
                    (this.layoutParams as? MarginLayoutParams)?.topMargin ?: 0, //top
                    (this.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0, // right
                    value[1] // bottom
                )
                panel.requestLayout()
            }
        }

    init {
        View.inflate(context, LayoutResources.view_editor_input, this)
        panel.controllerView = this
    }

    fun hide() {
        visibility = GONE
        panel.visibility = INVISIBLE
    }

    /**
     * The panel is left invisible, so the next togglePanel call takes the show branch.
     */
    fun show() {
        visibility = VISIBLE
        panel.visibility = INVISIBLE
    }

    fun togglePanel() {
        when (panel.visibility) {
            VISIBLE -> {
                panel.visibility = INVISIBLE
                // Hiding resets the height to the keyboard height, even when showing had raised it
                // to PANEL_HEIGHT.
                panel.layoutParams.height = keyboardMetrics[0]
                panel.requestLayout()

                // Moves the controller from state 2 back to state 1 when the panel hides
                onTogglePanelListener?.let {
                    val controller = (it as PanelToggle).target as PanelController
                    if (controller.state == 2) {
                        controller.changeState(1)
                    }
                }
            }
            else -> {
                // The panel is never shorter than PANEL_HEIGHT. With a keyboard height of 0 it
                // uses PANEL_HEIGHT, and with a keyboard height above PANEL_HEIGHT it uses the
                // keyboard height.
                panel.layoutParams.height = keyboardMetrics[0].takeIf { it >= PANEL_HEIGHT }
                        ?:PANEL_HEIGHT
                panel.requestLayout()

                panel.visibility = VISIBLE
                // The selection-mode toggle mirrors whether the editor currently has text
                // selected.
                panel.selectionModeView.isSelected = panel.editText.hasSelection()
                // Moves the controller from state 1 to state 2 when the panel shows
                onTogglePanelListener?.let {
                    val controller = (it as PanelToggle).target as PanelController
                    if (controller.state == 1) {
                        controller.changeState(2)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val PANEL_HEIGHT = DpUtils.dpToPx(140)
    }
}
