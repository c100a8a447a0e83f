package app.dateview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.LiveDataConverter
import io.reactivex.BackpressureStrategy
import remoteconfig.RemoteConfigHolder

class ProgressViewModel : ViewModel() {

    /**
     * The progress (0-100) shown on a note row while work on the note runs; no value (nothing in
     * this version reports progress) keeps the bar hidden. It is not the text size below.
     */
    val progress: LiveData<Float> = MutableLiveData()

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
