package app.di

import app.cloud.FileApi
import com.qiniu.android.storage.UploadManager
import com.tonyodev.fetch2.Fetch
import download.FileSyncRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UploadServiceDefinition : Function2<Scope, DefinitionParameters, Any> {
  /**
   * Arguments are positional: FileApi first, then UploadManager, then Fetch, in this order.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): Any =
      FileSyncRepository(
          scope.get<FileApi>(),
          scope.get<UploadManager>(),
          scope.get<Fetch>()
      )
}
