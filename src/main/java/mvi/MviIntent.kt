package mvi

/** An intent of the newer version's doc stores: its analytics key and params, and whether it is supported. */
interface MviIntent {
    val key: String?
    val isSupported: Boolean
    fun getParams(): Map<String, String>?
}
