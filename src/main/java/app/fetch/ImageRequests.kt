package app.fetch

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerTreeNode

/**
 * The app's Glide request manager (what Glide's annotation processor names GlideRequests): Glide.with(...) gives
 * one of these, through GeneratedAppGlideModuleImpl's request-manager factory.
 */
class ImageRequests(
    glide: Glide,
    lifecycle: Lifecycle,
    treeNode: RequestManagerTreeNode,
    context: Context
) : RequestManager(glide, lifecycle, treeNode, context)
