package app.cloud

/**
 * Forwards each throwable to translate and returns whatever translate gives back.
 */
internal object ThrowableMapperOne : Function1<Throwable, Throwable> {
    override fun invoke(it: Throwable): Throwable {
        return translate(it)
    }
}
