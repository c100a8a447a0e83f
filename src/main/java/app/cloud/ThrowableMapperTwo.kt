package app.cloud

/**
 * Calls translate for each throwable; the Single transformer uses this mapper.
 */
internal object ThrowableMapperTwo : Function1<Throwable, Throwable> {
    override fun invoke(it: Throwable): Throwable {
        return translate(it)
    }
}
