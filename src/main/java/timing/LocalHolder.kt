package timing

/**
 * Loading this object, for example from Duration's companion, runs its init block once.
 */
object LocalHolder {
  @JvmField
  val INITIAL: Int = 0

  init {
    // Thread-local slots created when the holder is loaded
    val locals = arrayOfNulls<ThreadLocal<Any>>(4)
    for (i in 0 until 4) {
      locals[i] = ThreadLocal()
    }
  }
}
