/*
 * Drives the cloud sync screen: a sync on/off switch in the options menu, the last sync time, a
 * sync-now button, storage usage with warnings, and a subscription button. SyncViewModel is the
 * single source: observers bound to the view lifecycle push its enabled flag, sync events, sync
 * status and storage meta into the views, while the button and the switch call back into it
 * through Rx chains bound to this fragment's lifecycle. The switch exists only after
 * onCreateOptionsMenu has stored it in syncSwitch, so moves made earlier skip it. The companion
 * functions forward to the private members for outside callers.
 */
package net.idik.timo.ui.profile.cloudservice

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import app.base.TemplateFragment
import app.ui.callbacks.ActionRunnable
import com.google.firebase.a_2
import app.feedback.MessageHelper
import kotlinx.android.synthetic.main.fragment_cloud_service.*
import net.idik.timo.R
import net.idik.timo.repository.net.model.StorageMeta
import net.idik.timo.ui.profile.subscription.SubscriptionInfoActivity
import app.rx2.Idle
import storage.StorageUtils
import app.sync.AuthErrorHandler
import app.sync.CloudCheckedListener
import app.sync.SyncViewModel
import app.util.ActivityRetryTransformer
import app.util.StatefulRetryTransformer
import app.rx.bindLifecycle
import app.util.showErrorDialog
import app.util.subscribeEach
import app.util.subscribeSafely
import app.util.throttleClicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableObserveOn

class CloudServiceFragment : TemplateFragment() {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun updateSyncSwitch(fragment: CloudServiceFragment, enable: Boolean) = fragment.updateSyncSwitch(enable)

        @JvmStatic
        fun setSyncEnabled(fragment: CloudServiceFragment, enabled: Boolean) = fragment.setSyncEnabled(enabled)

        @JvmStatic
        fun updateStorageInfo(fragment: CloudServiceFragment, list: ColorStateList, storageMeta: StorageMeta?) =
                fragment.updateStorageInfo(list, storageMeta)
    }

    /**
     * Internal so that CloudStorageAlertBuilder can read currentUser from it.
     */
    internal val viewModel: SyncViewModel by lazy(LazyThreadSafetyMode.NONE) { a_2.ʿ(this, SyncViewModel::class) }

    /**
     * Null until onCreateOptionsMenu runs; every use goes through a safe call.
     */
    private var syncSwitch: SwitchCompat? = null

    // Loads the storage info; the stateful layout's retry action loads it again.
    private fun observeStorage() {
        viewModel.getSyncFlow()
                .compose(StatefulRetryTransformer(statefulLayout) {
                    observeStorage()
                })
                .doOnComplete(ActionRunnable(this, 1))
                .subscribeSafely(null)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.cloud_service_menu, menu)
        val menuItem = menu.findItem(R.id.menu_sync)
        // The switch is not the menu item itself but a view inside the item's action view.
        syncSwitch = menuItem.actionView.findViewById(R.id.switcher)
        syncSwitch?.apply {
            // Seeds the switch from the current value, since the enabled observer may have fired
            // before the menu existed; with no value yet the switch starts off.
            isChecked = viewModel.enabled.value ?: false
            // Attached after isChecked is seeded, so setting the initial state does not fire this
            // listener.
            setOnCheckedChangeListener(CloudCheckedListener(this@CloudServiceFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the last sync finished, in the device's locale.
        viewModel.syncStatus.observe(viewLifecycleOwner) { record ->
            if (record != null) syncTimeTextView.text = record.endTime.toLocaleString()
        }
        // The sync button and the progress bar switch together: idle shows the button, a running
        // sync the progress.
        viewModel.events.observe(viewLifecycleOwner) { state ->
            val idle = state == Idle
            syncNowButton.visibility = if (idle) View.VISIBLE else View.GONE
            requireView().findViewById<View>(R.id.progressBar).visibility = if (idle) View.GONE else View.VISIBLE
        }

        // ------ synstatus_tips
        syncNowButton.throttleClicks(viewLifecycleOwner).subscribeEach {
            // The order matters: AuthErrorHandler runs on whatever thread the sync emits on, then
            // CompletableObserveOn moves delivery to the main thread, so the storage-full consumer
            // and the success snackbar both touch views on the main thread.
            viewModel.syncNow()
                    .bindLifecycle(this)
                    .doOnError(AuthErrorHandler(this))
                    .let { CompletableObserveOn(it, AndroidSchedulers.mainThread()) }
                    .doOnError(StorageFullErrorConsumer(this))
                    .subscribeSafely {
                        MessageHelper.showSnackbarWithAction("同步成功.", activity, "确定", null)
                    }
        }
        // ------ /synstatus_tips


        viewModel.enabled.observe(viewLifecycleOwner, Observer {
            updateSyncSwitch(it)
        })

        // ------ usage_progress

        val textColors = usedSpaceInfoTextView.textColors
        // textColors is captured once, before any storage meta arrives, so that after a full state
        // has turned the text red, a later non-full meta restores the original color list.
        viewModel.storageMeta.observe(viewLifecycleOwner,
                Observer { updateStorageInfo(textColors, it) })

        // ------ /usage_progress

        // ------ cloud_space_status_information
        // ------ action_btns
        goToSubscriptionButton.throttleClicks(viewLifecycleOwner).subscribeEach {
            startActivity(SubscriptionInfoActivity.Navigator.createIntent(requireActivity()))
        }
        // ------ /action_btns
        // ------ /cloud_space_status_information
        observeStorage()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View = inflater.inflate(R.layout.fragment_cloud_service, container, false)

    private fun updateStorageInfo(list: ColorStateList, storageMeta: StorageMeta?) {
        // A null meta changes nothing; the views keep whatever the last non-null meta set.
        storageMeta?.let { meta ->
            usedSpaceInfoTextView.text = meta.usedSpaceDesc
            totalSpaceInfoTextView.text = meta.totalSpaceDesc

            if (StorageUtils.isStorageFull(meta)) {
                usedSpaceInfoTextView.setTextColor(Color.RED)
                storageInfoLayout.visibility = View.VISIBLE
                // Within the full state, free space left picks the first message: if isStorageFull
                // reports full with totalSpace 100 and usedSpace 95, the running-low text is
                // shown; with usedSpace 100 the exhausted texts below are chosen instead.
                messageTextView.text = if (meta.totalSpace > meta.usedSpace) {
                    "注意：您的云空间即将用尽，将会影响云同步功能。"
                } else {
                    // Only a known user without an active subscription gets the free-space text;
                    // an active subscriber and a null user both fall to the same upgrade text.
                    viewModel.currentUser.value?.let { user ->
                        if (!user.isSubscriptionActive()) {
                            "注意：您的免费云空间已用完，已停用云同步功能，请订阅高级版服务获取高达10GB云空间容量。"
                        } else {
                            "注意：您的云空间已用完，已停用云同步功能，请升级订阅服务获取更多云空间容量。"
                        }
                    } ?: "注意：您的云空间已用完，已停用云同步功能，请升级订阅服务获取更多云空间容量。"
                }
            } else {
                // Puts back the colors captured in onViewCreated, undoing a red set by an earlier
                // full state.
                usedSpaceInfoTextView.setTextColor(list)
                storageInfoLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The switch and the two panels move together: enabled shows the sync info and hides the tips,
     * disabled does the reverse.
     */
    private fun updateSyncSwitch(enable: Boolean) {
        // With the CloudCheckedListener attached, CompoundButton calls it here whenever the
        // checked value actually changes; setting the same value does not call it.
        syncSwitch?.isChecked = enable
        if (enable) {
            syncInfoLayout.visibility = View.VISIBLE
            tipsTextView.visibility = View.GONE
        } else {
            syncInfoLayout.visibility = View.GONE
            tipsTextView.visibility = View.VISIBLE
        }
    }

    internal fun setSyncEnabled(enabled: Boolean) {
        // The update is bound to this fragment's lifecycle and composed with
        // ActivityRetryTransformer and showErrorDialog on the host activity before it is
        // subscribed.
        viewModel.updateSyncEnabled(enabled)
                .bindLifecycle(this)
                .compose(ActivityRetryTransformer(activity))
                .showErrorDialog(requireActivity())
                .subscribeSafely(null)
    }

}
