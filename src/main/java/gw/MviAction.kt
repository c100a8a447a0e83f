package gw

/** An intent of the newer version's MVI stores, with what analytics records of it. */
interface MviAction {
    fun eventName(): String?
    fun eventParams(): Map<String, Any>?
    fun isEnabled(): Boolean
}
