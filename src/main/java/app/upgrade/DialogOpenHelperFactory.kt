/*
 * Wraps the framework SQLite open-helper factory so that a schema upgrade shows a blocking
 * progress dialog over the current activity. create rebuilds the configuration with the same
 * context and name but swaps in UpgradeCallback, which forwards its lifecycle calls to the
 * original callback. onUpgrade sends a show message to a main-thread handler before migrating and
 * a dismiss message afterward.
 */
package app.upgrade

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.lifecycle.AppRuntime

class DialogOpenHelperFactory : SupportSQLiteOpenHelper.Factory {

	private val cache = FrameworkSQLiteOpenHelperFactory()

	override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
		val delegateConfiguration = SupportSQLiteOpenHelper.Configuration
			.builder(configuration.context).apply {
				name(configuration.name)
				callback(
					UpgradeCallback(
						configuration.context,
						configuration.callback
					)
				)
			}.build()
		return cache.create(delegateConfiguration)
	}

	class UpgradeCallback(
		context: Context,
		private val callback: SupportSQLiteOpenHelper.Callback
	) : SupportSQLiteOpenHelper.Callback(callback.version) {

		private var dialog: DialogInterface? = null
		/**
		 * Message 102 shows the dialog and 103 dismisses it; handling them on the main looper
		 * keeps all dialog access on the UI thread, whatever thread onUpgrade runs on.
		 */
		private val handler = object : Handler(Looper.getMainLooper()) {
			override fun dispatchMessage(msg: Message) {
				when (msg.what) {
					102 -> {
						if (dialog == null) {
							// With no current activity, no dialog is shown and dialog stays null.
							val activity = AppRuntime.getCurrentActivity()
							dialog = activity?.let {
								ProgressDialog(it).apply {
									isIndeterminate = false
									setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
									setMessage("数据升级中，请稍等...")
									isIndeterminate = true
									setProgressNumberFormat(null)
									setProgressPercentFormat(null)
									setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
									setCancelable(false)
									show()
								}
							}
						}
					}
					103 -> {
						dialog?.dismiss()
						dialog = null
					}
					else -> {
						super.dispatchMessage(msg)
					}
				}
			}
		}

		override fun onCreate(db: SupportSQLiteDatabase) {
			callback.onCreate(db)
		}

		override fun onConfigure(db: SupportSQLiteDatabase) {
			callback.onConfigure(db)
		}

		override fun onOpen(db: SupportSQLiteDatabase) {
			callback.onOpen(db)
		}

		override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
			callback.onDowngrade(db, oldVersion, newVersion)
		}

		override fun onCorruption(db: SupportSQLiteDatabase) {
			callback.onCorruption(db)
		}

		override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
			handler.sendEmptyMessage(102)
			try {
				callback.onUpgrade(db, oldVersion, newVersion)
			} finally {
				// Dismissal is queued after the show message, so the dialog is removed even when
				// the migration throws.
				handler.sendEmptyMessage(103)
			}
		}
	}
}
