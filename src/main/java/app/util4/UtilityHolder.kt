/*
 * Constructing an instance always throws NullPointerException from the init block.
 */
package app.util4

class UtilityHolder {
    init {
        throw NullPointerException()
    }
}
