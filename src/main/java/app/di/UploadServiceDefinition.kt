package app.di

import app.cloud.FileApi
import com.qiniu.android.storage.UploadManager
import download.FileSyncRepository

internal object UploadServiceDefinition : Function2<fj.a_2, cj.a_2, Any> {
  /**
   * Arguments are positional: FileApi first, then UploadManager, then d8.e_2, in this order.
   */
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any =
      FileSyncRepository(
          scope.ʿ<FileApi>(FileApi::class, null, null),
          scope.ʿ<UploadManager>(UploadManager::class, null, null),
          scope.ʿ<d8.e_2>(d8.e_2::class, null, null)
      )
}
