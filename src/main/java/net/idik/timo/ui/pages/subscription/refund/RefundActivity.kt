/*
 * Hosts the refund screen: once base setup in onCreate has run, the RefundPage composable fills
 * the content.
 */
package net.idik.timo.ui.pages.subscription.refund

import android.os.Bundle
import androidx.activity.compose.setContent
import base.ActivityAnnotation
import compose.BaseComposeActivity
import initializers.ViewModelLazyInitializer

@ActivityAnnotation
class RefundActivity : BaseComposeActivity() {
    /**
     * Built on first read and not synchronized, so it must only be read from one thread, normally
     * the main thread.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this, 15))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            RefundPage()
        }
    }
}
