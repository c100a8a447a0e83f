/*
 * An Incomplete state that is inactive and keeps its given parent.
 */
package core

class EmptyJob(private val parent: NodeList) : Incomplete {

    override fun toString(): String = super.toString()

    override fun isActive(): Boolean = false

    override fun getParent(): NodeList = this.parent
}
