package net.idik.timo.ui.home.action

import app.gallery2.NoteEditViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.g1_2
import androidx.lifecycle.Observer
import app.base.BaseFragment
import clipboard.getKey
import com.google.firebase.a_2
import extensions.HudTransformer
import extensions.observeOnIo
import extensions.onEach
import extensions.showErrorDialog
import extensions.subscribeCompletable
import extensions.throttleClicks
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget
import app.hud.SimpleHud
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_home_action.*
import app.lifecycle.ActivityTracker
import app.lifecycle.AppRuntime
import net.idik.timo.R
import net.idik.timo.ui.editor.EditorActivity
import popup.PopupMenuBuilder
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class BottomBarActionFragment : BaseFragment(), ActivityTracker.ActivityListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The view model is fetched from the activity scope, so its selectedNote is shared with other
     * screens of that activity; NONE skips lazy locking, so first access must stay on one thread.
     */
    internal val viewModel: NoteEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(clazz = NoteEditViewModel::class)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, args: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_action, parent, false)
    }

    override fun onDestroyView() {
        // This pairs with addListener in onViewCreated, so foreground and background callbacks
        // stop once the view is gone.
        AppRuntime.removeListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated(root: View, args: Bundle?) {
        super.onViewCreated(root, args)

        viewModel.lockStatus.observe(viewLifecycleOwner, Observer { locked ->
        })

        noteButton.throttleClicks(this)
            .onEach {
                // With no note selected the click does nothing.
                val topic = viewModel.selectedNote.value ?: return@onEach
                startActivity(EditorActivity.IntentFactory.createTopicIntent(requireActivity(), topic, 0))
            }

        todoButton.throttleClicks(this)
            .onEach {
                val topic = viewModel.selectedNote.value ?: return@onEach
                // Opens the editor for the selected topic with an unchecked task line ("- [ ] ")
                // already typed, under the extra keys EditorActivity reads.
                startActivity(
                    g1_2.ʿ(
                        requireActivity(),
                        EditorActivity::class.java,
                        arrayOf<Pair<String, Any?>>("KEY_TOPIC_ID" to topic.id, "KEY_PRESET_CONTENT" to "- [ ] ")
                    )
                )
            }

        imageButton.throttleClicks(this)
            .onEach {
                // When the fragment is detached, getActivity is null and the click is dropped.
                val context = getActivity() ?: return@onEach
                val picker = Album.image(context).multipleChoice()
                picker.camera(true)

                // The picker toolbar style follows a_2.ˆ(context), and both bar colours come from
                // the theme attributes named in the next lines.
                val toolbarBuilder = if (a_2.ˆ(context)) Widget.newDarkBuilder(context) else Widget.newLightBuilder(context)
                toolbarBuilder.statusBarColor(a_2.ʻ(com.yalantis.ucrop.R.attr.colorPrimaryDark, context))
                toolbarBuilder.toolBarColor(a_2.ʻ(com.yalantis.ucrop.R.attr.colorPrimary, context))
                toolbarBuilder.title(2131886142)

                picker.widget(toolbarBuilder.build())

                // Picked images go to importPhotos behind a HudTransformer, and any failure is
                // shown as an error dialog.
                picker.onResult { result ->
                    viewModel.importPhotos(result).compose(HudTransformer(context))
                        .showErrorDialog(context).subscribeCompletable(null)
                }

                picker.onCancel {
                }
                picker.start()
            }

        moreButton.throttleClicks(this)
            .onEach {
                // The popup menu is anchored on the more button.
                val button = moreButton
                val builder = PopupMenuBuilder()
                val init: PopupMenuBuilder.() -> Unit = {
                    item(title = getString(R.string.more_import_video)).onClick {
                        // The video and file items only show a toast.
                        ToastHelper.ok("wait")
                    }
                    item(title = getString(R.string.more_import_file)).onClick {
                        ToastHelper.ok("wait")
                    }
                    item(title = getString(R.string.more_import_text)).onClick {
                        // Both handlers are empty, so an error reported by the stream does not
                        // throw from subscribe.
                        viewModel.addNoteFromClipboard(requireActivity()).observeOnIo()
                            .showErrorDialog(requireActivity()).subscribe({}, {})
                    }
                    item(title = getString(R.string.home_more_link)).onClick(OpenLinkEditorAction(this@BottomBarActionFragment))
                    item(title = getString(R.string.home_more_account)).onClick(OpenAccountEditorAction(this@BottomBarActionFragment))
                }
                // The items are applied to the builder before build, in the order they are
                // declared.
                init(builder)
                val popupMenu = builder.build()
                popupMenu.show(requireActivity(), button)
            }

        // post defers the check until after the current message, once the bar is attached.
        actionBar.post {
            showCopyButtonLater()
        }
        AppRuntime.addListener(this)
    }

    override fun onForeground() {
        // The button is shown only while this fragment is resumed, visible and has its menu
        // visible; otherwise it waits for the next onViewCreated.
        val showing = isMenuVisible && isResumed && isVisible
        if (showing) {
            showCopyButtonLater()
        }

    }
    override fun onBackground() {
        copyButton.visibility = View.GONE
    }

    private fun showCopyButtonLater() {
        val activity = activity ?: return
        // When getKey returns null, the button stays as it is.
        val key = getKey(activity) ?: return

        activity.copyButton.visibility = View.VISIBLE
        activity.copyButton.throttleClicks(this)
            .doOnNext {
                // The button is hidden on tap, before the note is added.
                activity.copyButton.visibility = View.GONE
            }
            .flatMap {
                // Adds the text as a note (on io: Room refuses the main thread) while the hud is shown.
                viewModel.addNote(key).subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable<Any>()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { SimpleHud.show(activity, R.string.home_hud_working) }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(SimpleHud::dismissCurrent)
            }
            .onEach {}
    }

}
