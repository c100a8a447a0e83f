package app.livedata

import androidx.lifecycle.LiveData
import org.reactivestreams.Publisher

/**
 * A LiveData of this publisher's values: subscribed while observed, cancelled when not.
 */
fun <T> Publisher<T>.toLiveData(): LiveData<T> = LiveDataConverter.fromPublisher(this)

fun <T> Publisher<T>.fromPublisher(): LiveData<T> = LiveDataConverter.fromPublisher(this)
