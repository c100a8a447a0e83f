package factory

import nh.b0
import nh.q_2

class ConstantFactory internal constructor(): q_2.b_2 {
    private val instance: q_2 = q_2.ʻ

    /**
     * Ignores source and always returns the same instance.
     */
    override fun ʻ(source: b0) : q_2 { return this.instance }
}
