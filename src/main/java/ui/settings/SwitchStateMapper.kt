package ui.settings

import io.reactivex.functions.Function

/**
 * The stored dark-mode setting ("0" off, "1" on, "2" scheduled, "3" follow the system) as its number.
 */
object SwitchStateMapper : Function<Any, Int> {
    override fun apply(value: Any): Int = value.toString().toInt()
}
