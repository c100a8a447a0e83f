/*
 * Profile screen for changing the avatar, opening subscription info and logging out, all through a
 * ProfileViewModel shared with the host activity. Tapping the avatar opens a single-image picker
 * whose result goes to ImageCropCallback. A crop result that comes back to onActivityResult under
 * SERVICE_ID is uploaded through the ViewModel, wrapped in retry and error-dialog handling. The
 * user LiveData drives UI refreshes through UiUpdateObserver for as long as the view lives. Views
 * are fetched by id on each access, so they are null whenever no view exists.
 */
package app.ui.crop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toFile
import app.base.BaseFragment
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import app.ui.callbacks.UiUpdateObserver
import app.util.ActivityRetryTransformer
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.util.subscribeSafely
import app.rx.subscribeNext
import app.util.throttleClicks
import com.google.firebase.a_2
import com.yalantis.ucrop.UCrop
import java.text.DateFormat
import net.idik.timo.R
import net.idik.timo.ui.profile.subscription.SubscriptionInfoActivity
import net.idik.timo.ui.widget.CircleImageView

class ProfileFragment : BaseFragment() {
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel(clazz = ProfileViewModel::class) }

    private val dateFormat = DateFormat.getDateInstance()

    private val subscriptionItemButton: ConstraintLayout?
        get() = view?.findViewById(R.id.subscriptionItemButton)

    private val avatarImageView: CircleImageView?
        get() = view?.findViewById(R.id.avatarImageView)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An upload needs all three checks to pass: non-null data, the SERVICE_ID request code and
        // RESULT_OK. A cancelled crop or any other request is ignored. The output URI goes through
        // toFile, which expects a file: URI. If the output or its path is null, nothing is
        // uploaded.
        if (data != null && requestCode == SERVICE_ID && resultCode == Activity.RESULT_OK) {
            UCrop.getOutput(data)?.toFile()?.path
                ?.let { filePath ->
                    viewModel.uploadAvatar(filePath)
                        .compose(ActivityRetryTransformer(requireActivity()))
                        .showErrorDialog(requireActivity())
                        .subscribeSafely(null)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked, so
        // the log-out item would not show.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_additional_profile_items, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_profile, container, false)
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Reading profileFlow calls clearUser on the repository anew each time. The result is
            // retried through the activity and subscribed without a callback. Returning true marks
            // the item as handled, so it is not passed on.
            R.id.logOutMenuItem -> {
                viewModel.profileFlow
                    .compose(ActivityRetryTransformer(activity))
                    .subscribeSafely(null)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed rather
        // than when the fragment is, which keeps a recreated view from getting duplicate
        // observers.
        viewModel.userState.observe(viewLifecycleOwner, UiUpdateObserver(this, 3))

        subscriptionItemButton
            ?.throttleClicks(this)
            ?.subscribeNext {
                activity?.let {
                    startActivity(SubscriptionInfoActivity.Navigator.createIntent(it))
                }
            }

        avatarImageView
            ?.throttleClicks(this)
            ?.subscribeNext {
                val cropActivity = requireActivity()
                // The picker allows one image with the camera turned off. Its toolbar builder is
                // dark or light depending on a_2.ˆ, and its bar colours are taken from the
                // colorPrimaryDark and colorPrimary attributes.
                Album.image(requireContext()).singleChoice()
                    .apply {
                        camera(false)
                        // Toolbar colours follow the current day/night theme
                        val toolbarTheme = if (a_2.ˆ(cropActivity)) {
                            Widget.newDarkBuilder(cropActivity)
                        } else {
                            Widget.newLightBuilder(cropActivity)
                        }
                        toolbarTheme.statusBarColor(a_2.ʻ(R.attr.colorPrimaryDark, cropActivity))
                        toolbarTheme.toolBarColor(a_2.ʻ(R.attr.colorPrimary, cropActivity))
                        widget(toolbarTheme.build())
                        // The picked image goes to ImageCropCallback, which holds this fragment. A
                        // cancel goes to ResultStringConsumer.INSTANCE. start() comes last, so the
                        // picker opens with every option already set.
                        onResult(ImageCropCallback(this@ProfileFragment))
                        onCancel(ResultStringConsumer.INSTANCE)
                        start()
                    }
            }
    }

    companion object {
        /**
         * onActivityResult accepts results only under this request code and ignores any other
         * code.
         */
        private const val SERVICE_ID = 12821
    }
}
