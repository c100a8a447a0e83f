/*
 * Screen for one topic. onCreate takes the topic id from the arguments and pushes it into the
 * TopicViewModel. onViewCreated observes visibleNotes and turns unlock-button clicks into an
 * access request on the DataAccessGuard. updateTipsVisibility switches the area between a tips
 * layout and a child notes fragment that is added on demand.
 */
package app.note

import android.content.ComponentCallbacks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.account.phone.ObserverAction
import app.base.BaseFragment
import app.biometric.DataAccessGuard
import app.handlers.TopicDetailFragment as TopicNotesFragment
import app.state.StateLiveData
import app.ui.callbacks.UiUpdateObserver
import app.util.RxLifecycleUtils
import net.idik.timo.R
import org.koin.android.ext.android.getKoin
import io.reactivex.android.schedulers.AndroidSchedulers

class TopicDetailFragment : BaseFragment() {

    /**
     * Publicly readable, but only changed through updateTopicId.
     */
    var topicId: Long = 0
        private set

    private val viewModel: Lazy<TopicViewModel>
    private val securityService: Lazy<DataAccessGuard>

    companion object {
        const val DEFAULT_ID: Int = 0

        @JvmStatic
        fun updateTopicId(fragment: TopicDetailFragment, id: Long) {
            fragment.topicId = id
        }

        @JvmStatic
        fun updateTipsVisibility(fragment: TopicDetailFragment, visible: Boolean) {
            if (visible) {
                // Needs the fragment's view, so this may only run between onCreateView and
                // onDestroyView.
                fragment.view!!.findViewById<LinearLayoutCompat>(R.id.tipsLayout).visibility = View.VISIBLE

                val currentFragment: Fragment? = fragment.childFragmentManager.findFragmentById(2131362100)
                val existingFragment: TopicNotesFragment? = if (currentFragment is TopicNotesFragment) currentFragment else null

                if (existingFragment != null) {
                    val fragmentTransaction = fragment.childFragmentManager.beginTransaction()
                    fragmentTransaction.hide(existingFragment)
                    fragmentTransaction.commit()
                }
            } else {
                fragment.view!!.findViewById<LinearLayoutCompat>(R.id.tipsLayout).visibility = View.GONE

                val currentFragment: Fragment? = fragment.childFragmentManager.findFragmentById(2131362100)
                val existingFragment: TopicNotesFragment? = if (currentFragment is TopicNotesFragment) currentFragment else null

                // The notes child is added once, with the current topic id under KEY_ID; later
                // calls only show or hide it, so it keeps its state.
                if (existingFragment == null) {
                    // Relies on onCreate having set the topic id; an unset value makes this throw.
                    val cachedId: Long = fragment.viewModel.value.topicId.getValue()!!
                    val newFragment = TopicNotesFragment()
                    val args = Bundle()
                    args.putLong("KEY_ID", cachedId)
                    newFragment.arguments = args

                    val fragmentTransaction = fragment.childFragmentManager.beginTransaction()
                    fragmentTransaction.add(2131362100, newFragment)
                    // commit schedules the transaction, so the child is not in the container until
                    // the fragment manager runs it.
                    fragmentTransaction.commit()
                } else {
                    val fragmentTransaction = fragment.childFragmentManager.beginTransaction()
                    fragmentTransaction.show(existingFragment)
                    fragmentTransaction.commit()
                }
            }
        }

        @JvmStatic
        fun getSecurityService(fragment: TopicDetailFragment): DataAccessGuard {
            return fragment.securityService.value
        }
    }

    @Override
    override fun onCreate(tag: Bundle?) {
        super.onCreate(tag)

        val vm = viewModel.value
        val idLiveData: StateLiveData<Long> = vm.topicId

        // Arguments are mandatory: without them creation fails with IllegalArgumentException, and
        // a missing KEY_TOPIC_ID key reads as 0.
        val safeArguments = getArguments()
        var topicIdValue: Long
        if (safeArguments != null) {
            topicIdValue = safeArguments!!.getLong("KEY_TOPIC_ID")
        } else {
            throw IllegalArgumentException()
        }
        // The id is set before observing, so the observer receives it as soon as the fragment is
        // started.
        idLiveData.setValue(topicIdValue)

        val live = viewModel.value.topicId
        // Observed with the fragment's own lifecycle, so the observation outlives view recreation.
        live.observe(this, ObserverAction(this, 2))
    }

    @Override
    public override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val resource = 2131558549
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val inflated = inflater.inflate(resource, group, false)
        return inflated
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    public override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val vm = viewModel.value

       val vr =  vm.visibleNotes

        // Uses the view lifecycle, so the observer is removed when the view is destroyed and added
        // again for the next view.
        vr.observe(this.getViewLifecycleOwner(), UiUpdateObserver(this, 6))

        // Unlock
        val unlockButton = view.findViewById<Button>(R.id.decryptButton)
        // The click stream is built from the button and the view lifecycle owner; observeOn moves
        // its handling to the main thread, where the activity may be used.
        val lifecycleObserver = RxLifecycleUtils.throttleClicks(unlockButton, this.getViewLifecycleOwner())
        val rx = AndroidSchedulers.mainThread()
        val observer = lifecycleObserver.observeOn(rx)
        // Each click asks the guard for access for the hosting activity, with UnitLambda as a
        // no-op last argument.
        RxLifecycleUtils.subscribeObservable(observer) { unit:Unit ->
            val visibility = TopicDetailFragment.getSecurityService(this)

            val require = this.requireActivity()

            visibility.requestAccess(require, null, false, UnitLambda)
        }
    }

    /**
     * Lazy initializer for viewModel; it resolves the TopicViewModel for the given owner on first
     * read.
     */
    class NoteViewModelProvider(val owner: ViewModelStoreOwner) : Function0<TopicViewModel> {
        @Override
        override fun invoke(): TopicViewModel {
            return com.google.firebase.a_2.`ʿ`(this.owner, TopicViewModel::class)
        }
    }

    /**
     * Lazy initializer for securityService; it fetches the DataAccessGuard from Koin with no
     * qualifier and no parameters.
     */
    class SecurityServiceProvider(val callbacks: ComponentCallbacks) : Function0<DataAccessGuard> {
        @Override
        override fun invoke(): DataAccessGuard {
            return this.callbacks.getKoin().get(DataAccessGuard::class, null, null)
        }
    }

    init {
        // NONE skips locking, so the first read must come from a single thread; the reads in this
        // class come from lifecycle callbacks and a main-thread click handler.
        this.viewModel = lazy(LazyThreadSafetyMode.NONE, NoteViewModelProvider(this))
        this.securityService =
            lazy(LazyThreadSafetyMode.NONE, SecurityServiceProvider(this))
    }

}
