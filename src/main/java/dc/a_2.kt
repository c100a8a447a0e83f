// kotlin.coroutines.intrinsics under its obfuscated name.
package dc

object a_2 {
    /** kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED. */
    val COROUTINE_SUSPENDED: Any get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
