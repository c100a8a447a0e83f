/*
 * Base for items that each carry an integer type, which subclasses may override.
 */
package app.model

abstract class TypedItem(
    open val type: Int
)
