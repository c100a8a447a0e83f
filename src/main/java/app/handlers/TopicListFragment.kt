/*
 * A fragment whose view has a new-topic button; each click opens a styled dialog whose confirm
 * goes to a ResultCallback for this fragment and whose cancel does nothing. It shares the
 * activity's TopicManageViewModel through Koin.
 */
package app.handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import app.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import app.rx.subscribeNext
import ui.clicks.clicks
import app.topic.manage.TopicManageViewModel
import app.widget.AppDialog
import net.idik.timo.R

class TopicListFragment : BaseFragment() {
    /**
     * Created on first access with no locking, so it must be read from one thread, as the main
     * thread does for fragment callbacks.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(clazz = TopicManageViewModel::class)
    }
    private val lifecycleDisposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(2131558552, container, false)
    }

    override fun onDestroyView() {
        // clear, not dispose, ends the click subscription with the view yet keeps the container
        // usable, since onViewCreated adds a new one each time the view is rebuilt.
        lifecycleDisposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 新建组件
        val addTopic = view.findViewById<AppCompatButton>(R.id.newTopicButton)
        lifecycleDisposables.add(
            clicks(addTopic)
                .subscribeNext {
                    AppDialog.Builder(activity)
                        .withDefaultStyle()
                        .title(com.google.firebase.a_2.ˊ(2131886243))
                        .message(com.google.firebase.a_2.ˊ(2131886242))
                        .onConfirm(ResultCallback(this@TopicListFragment))
                        .onCancel(NoopCallback.instance)
                        .show()
                }
        )
    }
}
