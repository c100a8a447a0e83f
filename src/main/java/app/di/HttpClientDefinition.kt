/*
 * Koin definition that configures Fetch with the scope's Context, every network type and an
 * OkHttp-based downloader, then returns the instance Fetch.Impl.getInstance gives for that
 * configuration.
 */
package app.di

import android.content.Context
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HttpClientDefinition : Function2<Scope, DefinitionParameters, Any> {
  /**
   * The Fetch instance that downloads the attachments (download/FileSyncRepository.kt), over OkHttp
   * on any network.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): Any {
    // The builder needs a Context, so one must be registered in the scope or the get call throws.
    val builder = FetchConfiguration.Builder(scope.get<Context>())
    builder.setGlobalNetworkType(NetworkType.ALL)
    builder.setHttpDownloader(OkHttpDownloader())
    return Fetch.Impl.getInstance(builder.build())
  }
}
