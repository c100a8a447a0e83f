/*
 * Gives every subclass a shared outer template: the final onCreateView inflates it and adds the
 * view from createContentView into its contentContainer.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.idik.timo.R

/**
 * 模板化 Fragment 基类
 * 统一外层模板布局，内容视图由子类提供
 */
abstract class TemplateFragment : BaseFragment() {
    // 缓存字段
    private val cache = mutableMapOf<String, Any?>()

    /**
     * 默认实现：创建模板布局，并将子类的内容视图放入内容容器
     * 子类只需实现 createContentView 方法
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.template_xml, container, false).apply {
            // The container is passed so the subclass can inflate against it without attaching,
            // because addView follows here.
            findViewById<ViewGroup>(R.id.contentContainer).also { it.addView(createContentView(inflater, it)) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The private cache is emptied along with the view.
        clearCache()
    }

    /**
     * 创建内容视图（由子类实现）
     */
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun clearCache() {
        cache.clear()
    }
}
