/*
 * Callback contract that receives a possibly null flexmark Document.
 */
package stub.consumer

import com.vladsch.flexmark.util.ast.Document as Item

interface Consumer2 {
    fun accept(item: Item?)
}
