/*
 * Holds any number of non-null values of any type, passed as varargs.
 */
package app.util2

class ValueArray(vararg val values: Any)
