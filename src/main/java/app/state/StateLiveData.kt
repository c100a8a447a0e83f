package app.state

import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData holding one piece of screen state; it may start with a value.
 */
open class StateLiveData<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T?) : super(value)
}
