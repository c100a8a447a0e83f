/*
 * Formats editor text in the background. Each call builds a task that parses the string with an
 * editor from EditorFactory and renders spans into a SpannableStringBuilder. It then measures the
 * result as PrecomputedTextCompat, using the view's text metrics. All tasks run on one shared
 * thread that is created lazily under a lock, and the caller gets the task back as its Future.
 */
package app.editor3

import android.text.SpannableStringBuilder
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import app.editor.setup.EditorFactory
import app.lifecycle.AppRuntime
import net.idik.timo.ui.editor.editor.EditorContainer
import net.idik.timo.ui.editor.editor.EditorTextView
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

object EditorTextFormatter {
    const val DEFAULT_MODE = 0
    /**
     * Computed once when the object is initialised, then passed as maxRenderLength to every editor
     * built here.
     */
    private val maxLength = com.google.firebase.a_2.ʽ(180)
    /**
     * Single-thread pool shared by all calls, so format tasks run one at a time in the order they
     * were submitted.
     */
    private var sharedExecutor : ExecutorService? = null
    /**
     * Guards the creation of sharedExecutor so that two concurrent first calls cannot each create
     * a pool.
     */
    private val lock = Any()

    fun getMaxLength() = maxLength

    /**
     * Formats [charSequence] on a shared single-thread pool and returns the pending result.
     */
    fun formatAsync(charSequence: String, view: EditorTextView?, container: EditorContainer?) : Future<PrecomputedTextCompat> {
        // Runs on the calling thread, before the task is queued.
        container?.removeExtraViews()
        val task = FormatTask(view, charSequence, container)

        // the shared executor is created on first use
        val executor: Executor? = synchronized(lock) {
            if (sharedExecutor == null) {
                sharedExecutor = Executors.newFixedThreadPool(1)
            }
            sharedExecutor
        }
        // The value cannot be null here, because the synchronized block assigns the pool whenever
        // it is missing.
        executor!!.execute(task)
        // Calling get() on the returned Future blocks until call() finishes, and rethrows any
        // failure wrapped in an ExecutionException.
        return task
    }

    /**
     * Extends FutureTask so that the same object can be queued on the executor and also returned
     * as the Future.
     */
    private class FormatTask(view: EditorTextView?, text: String, container: EditorContainer?) : FutureTask<PrecomputedTextCompat>(FormatCallable(view, text, container)) {
        private class FormatCallable(private val textView: AppCompatTextView?, mText: String,
                                     private val container: EditorContainer?) : Callable<PrecomputedTextCompat> {
            private val text : CharSequence = mText

            override fun call(): PrecomputedTextCompat {
                // The renderer writes its spans into this builder, and the builder is what gets
                // measured at the end.
                val textSpans = SpannableStringBuilder(text)

                val spannableWriter = SpannableWriter(textSpans)
                val editorInstance = EditorFactory.createEditor(AppRuntime.application, textView = textView, container = container,
                    renderer = spannableWriter, maxRenderLength = getMaxLength())

                // Parse or render failures are only printed, so the text is still measured with
                // whatever spans were written, possibly none.
                try {
                    // parse the markdown and render the result
                    val callbackList = editorInstance.parse(text.toString())
                    editorInstance.render(callbackList)
                }
                catch (e:Exception) { e.printStackTrace() }

                // A null view throws here, and that failure surfaces through the Future rather
                // than on the caller's thread.
                val params = textView!!.textMetricsParamsCompat
                return PrecomputedTextCompat.create(textSpans, params)
            }
        }
    }
}
