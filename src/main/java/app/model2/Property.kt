/*
 * A per-user string key and value with timestamps. The short constructor gives id 0 and fresh
 * state.
 */
package app.model2

data class Property(
    val id: Long,
    val userId: Long,
    val key: String,
    var value: String,
    val state: PropertyState
) {
    constructor(
        userId: Long,
        key: String,
        value: String
    ) : this(
        0,
        userId,
        key,
        value,
        PropertyState()
    )
}
