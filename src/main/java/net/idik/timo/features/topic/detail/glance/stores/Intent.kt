/*
 * Defines the closed set of intents a store can receive, each also a StoreEvent. Most intents also
 * implement Messaged, returning the headline and detail of a Notice built from fixed text when the
 * instance is created. EnableRecentImages implements Requester instead, returning the permissions
 * and rationale of a PermissionRequest chosen by the running SDK level.
 */
package net.idik.timo.features.topic.detail.glance.stores

import android.os.Build
import aw.Permission
import aw.PermissionRequest
import aw.Rationale
import aw.ReadExternalStorage
import aw.ReadMediaImages
import aw.Requester
import fw.Messaged
import fw.Notice
import fw.Notices
import fw.Text
import gw.StoreEvent
import qs.Content

sealed interface Intent : StoreEvent {
    data object EnableRecentImages : Intent, Requester {
        /**
         * Built once when the object is first used. On API 33 (TIRAMISU) and above it asks for
         * ReadMediaImages, and below that for ReadExternalStorage, so the array always holds
         * exactly one permission.
         */
        val request = PermissionRequest(
            permissions = arrayOf<Permission>(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ReadMediaImages else ReadExternalStorage
            ),
            rationale = Rationale()
        )

        override fun permissions(): Array<Permission> {
            return request.permissions
        }

        override fun rationale(): Rationale {
            return request.rationale
        }
    }

    data object EnableClips : Intent
    data object AddGalleryDirectly : Intent
    data class AddAsNote(val content: Content) : Intent, Messaged {
        /**
         * Each AddAs instance builds its own Notice when it is constructed. The notice is not a
         * constructor parameter, so it takes no part in equals or hashCode.
         */
        private val message = Notices.of(text = Text("创建笔记成功"))
        override fun headline(): Text {
            return message.headline
        }

        override fun detail(): Text {
            return message.detail
        }
    }

    data class AddAsList(val content: Content) : Intent, Messaged {
        private val message = Notices.of(text = Text("创建清单成功"))

        override fun headline(): Text {
            return message.headline
        }

        override fun detail(): Text {
            return message.detail
        }
    }

    data class AddAsLink(val content: Content) : Intent, Messaged {
        private val message = Notices.of(text = Text("创建链接成功"))
        override fun headline(): Text {
            return message.headline
        }

        override fun detail(): Text {
            return message.detail
        }
    }

    data object CreateGallery : Intent, Messaged {
        private val message: Notice = Notices.of(text = Text("创建图集成功"))
        override fun headline(): Text {
            return message.headline
        }

        override fun detail(): Text {
            return message.detail
        }
    }

    /**
     * Uses the same fixed notice text as CreateGallery, and equality compares only imagePaths.
     */
    data class CreateGalleryWithImagePaths(val imagePaths: List<String>) : Intent, Messaged {
        private val message = Notices.of(text = Text("创建图集成功"))

        override fun headline(): Text {
            return message.headline
        }

        override fun detail(): Text {
            return message.detail
        }
    }
}
