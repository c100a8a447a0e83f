/*
 * Measures the soft keyboard's height with a zero-width, full-height popup window whose content
 * resizes when the keyboard shows. attach() posts showPopup() to the activity's content view.
 * showPopup() registers a global layout listener on the popup's resize container and shows the
 * popup once the content view has a window token. Each layout pass recomputes the height, and
 * listeners are notified only when it differs from the last value. detach() removes that listener
 * and dismisses the popup.
 */
package app.editor2

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
import android.widget.PopupWindow
import net.idik.timo.ui.editor.lite.LiteEditorActivity

class KeyboardPopup(activity: LiteEditorActivity) : PopupWindow(
    activity
) {

    private val activity: Activity = activity

    interface HeightListener {
        fun onKeyboardHeightChanged(height: Int)
    }

    private fun updateKeyboardHeight() {
        val screenSize = Point()
        activity.windowManager.defaultDisplay.getSize(screenSize)
        val rect = Rect()
        resizeContainer.getWindowVisibleDisplayFrame(rect)
        val orientation = activity.resources.configuration.orientation
        val screenHeight: Int = screenSize.y
        var bottomInset = 0
        val decorView = activity.window.decorView
        if (decorView != null && Build.VERSION.SDK_INT >= 23) {
            decorView.rootWindowInsets?.let { windowInsets ->
                if (Build.VERSION.SDK_INT >= 28) {
                    // On API 28 and later, each cutout rectangle starting at the top edge adds its
                    // height to the inset.
                    windowInsets.displayCutout?.let { cutout ->
                        cutout.boundingRects.forEach { cutoutRect ->
                            if (cutoutRect.top == 0) {
                                bottomInset += cutoutRect.bottom - cutoutRect.top
                            }
                        }
                    }
                }
            }
        }
        // The visible frame's bottom sits above the keyboard. For example, a screen height of 2000
        // with no inset and a visible bottom of 1200 gives 800, and with the keyboard hidden the
        // bottom of 2000 gives 0.
        val keyboardHeight = (screenHeight + bottomInset) - rect.bottom
        if (keyboardHeight != lastKeyboardHeight) {
            listeners.forEach { listener ->
                listener.onKeyboardHeightChanged(keyboardHeight)
            }
        }
        lastKeyboardHeight = keyboardHeight
    }

    fun addListener(listener: HeightListener) {
        listeners.add(listener)
    }

    fun detach() {
        val observer = resizeContainer.viewTreeObserver
        observer.removeOnGlobalLayoutListener(layoutListener)
        dismiss();
    }

    private fun showPopup() {
        val observer = resizeContainer.viewTreeObserver
        observer.addOnGlobalLayoutListener(layoutListener)

        if (!isShowing) {
            if (rootView?.windowToken != null) {
                this.showAtLocation(
                    rootView, Gravity.NO_GRAVITY, 0, 0
                )
            }
        }
    }
    private val resizeContainer: View
    /**
     * Starting at -1 means the first computed height, even 0, differs and is reported.
     */
    private var lastKeyboardHeight = -1
    private val listeners = ArrayList<HeightListener>()

    // Kept as one instance so that detach() removes the listener added in showPopup().
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateKeyboardHeight();
    }

    private var rootView: View? = null

    fun attach() {
        rootView = activity.findViewById(android.R.id.content)
        // post defers showPopup() to the view's message queue, and showPopup() only shows the
        // popup if a window token exists by then.
        rootView?.post { showPopup() }
    }

    init {
        // 2131558599: the popup's layout resource
        val view = View.inflate(activity, 2131558599, null)
        contentView = view;
        // 2131362214: R.id.keyResizeContainer
        resizeContainer = contentView.findViewById(2131362214)
        // ADJUST_RESIZE makes the popup's window shrink above the keyboard, which is the change
        // the visible display frame reports.
        softInputMode = SOFT_INPUT_ADJUST_RESIZE or SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        width = 0;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

}
