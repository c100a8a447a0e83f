package app.di

import com.qiniu.android.storage.UploadManager

internal object UploadManagerDefinition : Function2<fj.a_2, cj.a_2, Any> {
  /**
   * UploadManager is built with the no-argument constructor each time this runs.
   */
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any =
      UploadManager()
}
