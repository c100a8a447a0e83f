/*
 * Compose-based list detail screen. onCreate sets its whole content from a composable lambda, and
 * themeState and navState are each built lazily, under synchronization, on first access.
 */
package net.idik.timo.ui.pages.details.list

import android.os.Bundle
import ax.BaseComposeActivity
import e.ContentSetter
import e2.ComposableLambda
import go.LazyKt
import yy.NavStateSource
import yy.ThemeStateSource

class ListDetailActivity : BaseComposeActivity() {

    val themeState = LazyKt.synchronizedLazy(ThemeStateSource(this, 4))
    val navState = LazyKt.synchronizedLazy(ThemeStateSource(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = NavStateSource(this, 3)
        ContentSetter.setContent(this, ComposableLambda(content, 68340757, true))
    }
}
