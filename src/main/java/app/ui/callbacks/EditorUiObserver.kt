/*
 * A LiveData observer whose kind decides both how target is cast and what value means. Kind 0
 * copies a note's color onto a color picker, and any other kind refreshes a topic list screen's
 * search results.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import app.handlers.TopicListFragment2
import app.model2.Note
import app.search.SearchItem
import app.search.SearchResultAdapter
import com.lapism.searchview.widget.SearchView
import net.idik.timo.R
import net.idik.timo.ui.editor.action.ColorPickerActionView

class EditorUiObserver(val target: Any?, val kind: Int) : Observer<Any?> {
    
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // ColorPickerActionView：同步选中颜色
                val picker = target as ColorPickerActionView?
                val note = value as Note?
                if (picker != null) {
                    // A null picker skips this step, but if a picker is present, a null note makes
                    // the !! throw.
                    picker.selectedColor = note!!.color
                }
            }
            else -> {
                // TopicListFragment2：更新搜索数据并按当前输入重新过滤
                val listRef = target as TopicListFragment2
                val dataList = value as List<*>
                val searchView = R.id.searchView
                val adapter = (listRef.findCachedView(searchView) as SearchView).adapter as SearchResultAdapter
                // Only SearchItem elements are kept, and other entries in the list are dropped.
                adapter.setAllItems(dataList.filterIsInstance<SearchItem>())
                // Running the filter again with the text already typed keeps the shown results
                // matched to the query after the data changes.
                adapter.filter
                    .filter((listRef.findCachedView(searchView) as SearchView).text.toString(),
                        listRef.findCachedView(searchView) as SearchView)
            }
        }
    }
}
