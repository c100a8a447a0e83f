// Stand-in for Anko's dialog helpers (org.jetbrains.anko.alert): an alert built by a DSL block.
@file:JvmName("AndroidDialogsKt")

package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
    AndroidAlertBuilder(this).apply { init() }
