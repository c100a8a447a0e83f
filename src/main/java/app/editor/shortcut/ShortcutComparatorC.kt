package app.editor.shortcut

import net.idik.timo.ui.editor.lite.inputbar.shortcut.Shortcut
import java.util.Comparator
import java.util.Objects

class ShortcutComparatorC : Comparator<Shortcut> {

    override fun compare(
        o1: Shortcut,
        o2: Shortcut
    ): Int {
        // A null first argument throws NullPointerException before any result is returned.
        Objects.requireNonNull(o1)
        // Every shortcut has the same sort key, so the original order is kept.
        val order = 0
        Objects.requireNonNull(o2)
        // Always returns 0, so no pair of shortcuts ever changes places.
        return compareValues(order, order)
    }
}
