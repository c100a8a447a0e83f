/*
 * Opens a document from a widget tap. On creation and on each new intent, it reads the document id
 * and launches the open on the lifecycle scope, or finishes if the id is missing. The view model
 * obtained in onCreate is closed in onDestroy.
 */
package net.idik.timo.features.widget.redirect

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import j.m_2

import kotlinx.coroutines.launch

import qt.ViewModelLocator

import uv.RedirectViewModel
import uv.openDocument

class RedirectActivity : m_2() {
    private var scope: RedirectViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created before the first redirect, so it exists for the activity's
        // whole life.
        scope = ViewModelLocator.scopeOf(this).get(RedirectViewModel::class, null, null)
        redirectToDocument()
    }

    override fun onDestroy() {
        scope?.close()
        scope = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent must run first, so that redirectToDocument reads the new intent's id rather
        // than the one the activity started with.
        setIntent(intent)
        super.onNewIntent(intent)
        redirectToDocument()
    }

    /**
     * 按 Intent 中的文档 id 跳转，id 无效时关闭页面
     */
    private fun redirectToDocument() {
        val docId = intent.getLongExtra("arg_key_doc_id", -1L)
        if (docId > -1L) {
            lifecycleScope.launch { docId.openDocument(this@RedirectActivity) }
        } else {
            finish()
        }
    }
}
