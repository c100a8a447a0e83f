package app.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.gturedi.views.StatefulLayout
import net.idik.timo.R

/**
 * 带 StatefulLayout 的 Activity 基类
 * 内容视图统一放入 contentLayout
 */
abstract class StatefulActivity : BaseActivity() {
    val statefulLayout: StatefulLayout by lazy { findViewById(R.id.statefulLayout) }
    private val contentLayout: FrameLayout by lazy { findViewById(R.id.contentLayout) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calling super bypasses the overrides below and installs the outer frame itself.
        // BaseActivity then sets up the toolbar on that frame.
        super.setContentView(R.layout.activity_layout)
    }

    /**
     * 设置 Activity 显示为 View
     *
     * @param layoutResID layout 资源 ID
     */
    final override fun setContentView(layoutResID: Int) {
        contentLayout.apply {
            // Clearing first makes a repeated call replace the content instead of stacking it.
            removeAllViews()
            // Inflating against the container gives its layout params. attachToRoot is false, so
            // addView attaches the view only once.
            addView(layoutInflater.inflate(layoutResID, contentLayout, false))
        }
    }

    /**
     * 设置 Activity 显示为 View
     *
     * @param view 显示 View
     */
    override fun setContentView(view: View?) {
        contentLayout.apply {
            removeAllViews()
            addView(view)
        }
    }

    /**
     * 设置 Activity 显示为 View
     *
     * @param view   显示 View
     * @param params 布局参数
     */
    final override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        contentLayout.apply {
            removeAllViews()
            addView(view, params)
        }
    }
}
