/*
 * Shows the settings for one topic. The topic's id is read from the intent's key_topic_id extra (0
 * when absent) and set on TopicNoteViewModel before its topicNotes and user LiveData are observed.
 * Tapping the title row opens a confirmation dialog naming the topic, or closes the screen when no
 * topic is loaded. Tapping the security row flips the switch, whose change listener is a
 * SettingsCheckListener. onSecurityToggled checks the user's subscription and the topic's current
 * flag before handing a revert action and a toggle action to the DataAccessGuard, and the Done
 * item saves the topic and closes the screen once the save completes.
 */
package net.idik.timo.ui.topic.settings

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import app.base.BaseActivity
import app.base.SlideTransition
import app.biometric.DataAccessGuard
import app.dialog.ConfirmDialog
import app.feedback.MessageHelper
import app.handlers.NoopCallback
import app.model2.Topic
import app.model2.User
import app.util.ActivityRetryTransformerAlt
import app.rx.bindLifecycle
import app.util.bindLifecycle
import app.util.clicks
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.rx.subscribeNext
import io.reactivex.android.schedulers.AndroidSchedulers
import net.idik.timo.R
import app.ui.binding.DispatchingObserver
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import net.idik.timo.exception.AuthException
import net.idik.timo.exception.SubscriptionServiceException
import raldenor.NoOpObserver
import raldenor.SearchSubmitListener
import raldenor.SettingsCheckListener
import raldenor.TopicNoteViewModel

@SlideTransition
class TopicSettingsActivity : BaseActivity() {

    /** The view with this id in this screen (the merged observers look views up through it). */
    fun findCachedView(id: Int): android.view.View? = findViewById(id)

    val viewModel: TopicNoteViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = TopicNoteViewModel::class)
    }

    /**
     * Resolved from Koin on first use, with no qualifier or parameters; only onSecurityToggled
     * uses it.
     */
    private val confirmDialog: DataAccessGuard by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(DataAccessGuard::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_setting)

        viewModel.apply {
            topicId.setValue(intent.getLongExtra("key_topic_id", 0L))
            topicNotes.observe(this@TopicSettingsActivity, this@TopicSettingsActivity::initialState)
            // Observing user, even with an observer that does nothing, keeps that LiveData active;
            // onSecurityToggled reads user.value and does nothing while it is null.
            user.observe(this@TopicSettingsActivity, NoOpObserver.INSTANCE)
        }

        findViewById<LinearLayout>(R.id.titleItem).clicks(this)
                .subscribeNext {
                    val topic = viewModel.topicNotes.value
                    // The dialog needs the topic's name, so when no topic is loaded the screen
                    // closes instead.
                    if (null != topic) ConfirmDialog.Builder(this).apply {
                        setTitle(getString(R.string.topics_archive))
                        setMessage(getString(R.string.topics_archive_message))
                        setDetail(topic.name)
                        disableCancel()
                        setPositiveButton(SearchSubmitListener(this@TopicSettingsActivity))
                        setNegativeButton(NoopCallback.instance)
                    }.show() else {

                        finish()
                    }
                }

        findViewById<LinearLayout>(R.id.securityItem).clicks(this)
                .subscribeNext {
                    findViewById<SwitchCompat>(R.id.securitySwitch).apply {
                        // Flipping isChecked fires the change listener set below, the same path a
                        // direct tap on the switch takes.
                        isChecked = !isChecked
                    }
                }

        findViewById<SwitchCompat>(R.id.securitySwitch).setOnCheckedChangeListener(SettingsCheckListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.topic_setting_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuDone) {
            // observeOn comes just before the subscription, so finish runs on the main thread, and
            // the screen closes only when saveTopic completes.
            viewModel.saveTopic().compose(ActivityRetryTransformerAlt(this))
                    .bindLifecycle(this)
                    .showErrorDialog(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeCompletable {
                        finish()
                    }
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    fun onSecurityToggled(enabled: Boolean) {
        // Example: the topic is not encrypted and an active subscriber turns the switch on.
        // isEncrypted (false) differs from enabled (true), so the guard gets both actions. When
        // the switch already matches the flag, nothing is requested, and the same holds when no
        // user or topic is loaded.
        viewModel.user.value?.let { user ->
            if (enabled && !user.isSubscriptionActive()) {
                showSubscriptionError(user, enabled)
            } else {
                viewModel.topicNotes.value?.let { topic ->
                    if (topic.isEncrypted != enabled) {
                        confirmDialog.requestAccess(
                                this,
                                RevertSwitchAction(this, enabled),
                                true,
                                SecurityToggleAction(this, enabled))
                    }
                }
            }
        }
    }

    private fun showSubscriptionError(user: User, enabled: Boolean) {
        if (user.isAnonymous()) MessageHelper.showErrorSnackbar(AuthException(0), this)
        else MessageHelper.showErrorSnackbar(SubscriptionServiceException(0), this)

        // Puts the switch back after the error, since enabling was refused.
        findViewById<SwitchCompat>(R.id.securitySwitch).isChecked = !enabled
    }

    private fun initialState(topic: Topic?) {
        // Shows the topic's name and lock state, or closes the screen when the topic is gone.
        DispatchingObserver(this, 4).onChanged(topic)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
