/*
 * When invoked, shows the sync message as a snackbar on the fragment's activity, with no action
 * handler.
 */
package app.handlers

import app.feedback.MessageHelper

class ShowSyncSuccess(private val fragment: TopicListFragment2) : () -> Unit {

    override fun invoke() {
        MessageHelper.showSnackbarWithAction(
            "同步成功！", fragment.activity, "确定", null
        )
    }
}
