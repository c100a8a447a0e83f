package app.di

import android.content.Context
import app.cloud.CloudServerAddress
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UploadManagerDefinition : Function2<Scope, DefinitionParameters, Any> {
  /**
   * UploadManager uploads to the host of the server address setting (the stand-in server takes the
   * uploads).
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): Any =
      UploadManager(Configuration.Builder().zone(FixedZone(arrayOf(CloudServerAddress.get(scope.get<Context>())))).build())
}
