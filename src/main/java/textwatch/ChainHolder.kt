/*
 * Lets an object expose a ChainableTextWatcher through its read-only chain property.
 */
package textwatch

interface ChainHolder {
    val chain: ChainableTextWatcher
    
}
