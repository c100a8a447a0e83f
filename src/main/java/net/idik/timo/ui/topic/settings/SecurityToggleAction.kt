/*
 * Writes the chosen flag through the activity's view model. The write retries through the
 * activity's retry transformer, is tied to the activity lifecycle and shows errors in a dialog,
 * and its completion is ignored.
 */
package net.idik.timo.ui.topic.settings

import app.util.ActivityRetryTransformerAlt
import app.rx.bindLifecycle
import app.util.showErrorDialog
import app.util.subscribeCompletable
import io.reactivex.android.schedulers.AndroidSchedulers

internal class SecurityToggleAction(
    private val activity: TopicSettingsActivity,
    private val enabled: Boolean
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.updateTopicFlag(enabled)
            .compose(ActivityRetryTransformerAlt(activity))
            .bindLifecycle(activity)
            .showErrorDialog(activity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeCompletable(NoOpAction)
    }
}
