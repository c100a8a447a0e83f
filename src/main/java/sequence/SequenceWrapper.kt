/*
 * Declares an empty open class visible only inside this module, available for subclassing.
 */
package sequence

internal open class SequenceWrapper
