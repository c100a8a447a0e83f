package app.dateview

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.livedata.LiveDataConverter
import io.reactivex.BackpressureStrategy
import remoteconfig.RemoteConfigHolder

class ProgressViewModel : ViewModel() {

    /**
     * The notes' text size (the stored float of the editor text-size setting), built on first
     * access; LATEST keeps only the newest value when consumers lag.
     */
    val liveData: LiveData<Float> by lazy {
        LiveDataConverter.fromPublisher(
            RemoteConfigHolder.featureSettings.toFlowable(BackpressureStrategy.LATEST)
        )
    }
}
