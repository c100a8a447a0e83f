/*
 * Declares the closed set of actions that a topic's content store can receive for its documents,
 * split into document-level operations and copy-to-clipboard actions. Each action is an immutable
 * data class that answers the StoreIntent members the same way: no label, no extras, always
 * enabled. Copy actions also act as FeedbackProviders, building one Feedback per instance and
 * serving its text and detail from it. A consumer can match on these types exhaustively because
 * every level of the hierarchy is sealed.
 */
package net.idik.timo.features.topic.detail.content.stores

import docs.AccountDoc
import docs.ArticleDoc
import docs.DateDoc
import docs.Doc
import docs.LinkDoc
import docs.ListDoc
import docs.NoteDoc
import docs.UrlDoc
import feedback.Feedback
import feedback.FeedbackProvider
import feedback.FeedbackText
import feedback.feedbackOf
import security.SensitiveIntent
import store.StoreIntent

/**
 * Because the hierarchy is sealed, a `when` over Intent can be exhaustive, so adding a subtype
 * makes non-exhaustive `when` expressions fail to compile until they handle it.
 */
sealed interface Intent : StoreIntent {
    /**
     * Each Docs action except PinToDesktop identifies its document only by its Long id.
     */
    sealed interface Docs : Intent {
        /**
         * Pin and Unpin carry the same data, so only the class type tells them apart: Pin(5) and
         * Unpin(5) are not equal.
         */
        data class Pin(val docId: Long) : Docs {
            override val label: String? get() = null
            override val extras: Map<String, Any>? get() = null
            override val isEnabled: Boolean get() = true
        }

        data class Unpin(val docId: Long) : Docs {
            override val label: String? get() = null
            override val extras: Map<String, Any>? get() = null
            override val isEnabled: Boolean get() = true
        }

        /**
         * Archive and Unarchive form a pair like Pin and Unpin, differing only in type.
         */
        data class Archive(val docId: Long) : Docs {
            override val label: String? get() = null
            override val extras: Map<String, Any>? get() = null
            override val isEnabled: Boolean get() = true
        }

        data class Unarchive(val docId: Long) : Docs {
            override val label: String? get() = null
            override val extras: Map<String, Any>? get() = null
            override val isEnabled: Boolean get() = true
        }

        data class Delete(val docId: Long) : Docs {
            override val label: String? get() = null
            override val extras: Map<String, Any>? get() = null
            override val isEnabled: Boolean get() = true
        }

        /**
         * Carries the whole Doc rather than an id, so equality compares the full Doc value.
         */
        data class PinToDesktop(val doc: Doc) : Docs {
            override val label: String? get() = null
            override val extras: Map<String, Any>? get() = null
            override val isEnabled: Boolean get() = true
        }

        /**
         * This nested List interface is a different type from Copy.List below, and inside Copy the
         * simple name List refers to the data class there.
         */
        sealed interface List : Docs {
            /**
             * Addresses one item by the docId of its list plus the item's String id, with
             * isChecked as the target state rather than a toggle.
             */
            data class UpdateItemCheckState(
                val docId: Long,
                val id: String,
                val isChecked: Boolean
            ) : List {
                override val label: String? get() = null
                override val extras: Map<String, Any>? get() = null
                override val isEnabled: Boolean get() = true
            }
        }

        /**
         * Each Copy action carries the typed document whose field is copied, so a handler knows
         * which field to read without extra data.
         */
        sealed interface Copy : Docs {
            /**
             * The feedback property is declared in the class body, so data-class equals, hashCode,
             * toString and copy ignore it: two LinkDescription values with the same doc are equal.
             */
            data class LinkDescription(val doc: LinkDoc) : Copy, FeedbackProvider {
                val feedback: Feedback = feedbackOf(FeedbackText("已复制网站描述至剪切板"))
                /**
                 * text and detail re-read feedback on each access, so they always match the
                 * Feedback built when the instance was created.
                 */
                override val text get() = feedback.text
                override val detail get() = feedback.detail
                override val label: String? get() = null
                override val extras: Map<String, Any>? get() = null
                override val isEnabled: Boolean get() = true
            }

            data class LinkTitle(val doc: LinkDoc) : Copy, FeedbackProvider {
                val feedback: Feedback = feedbackOf(FeedbackText("已复制网站名称至剪切板"))
                override val text get() = feedback.text
                override val detail get() = feedback.detail
                override val label: String? get() = null
                override val extras: Map<String, Any>? get() = null
                override val isEnabled: Boolean get() = true
            }

            /**
             * Takes a UrlDoc rather than the LinkDoc used by the two link actions above.
             */
            data class LinkUrl(val doc: UrlDoc) : Copy, FeedbackProvider {
                val feedback: Feedback = feedbackOf(FeedbackText("已复制链接至剪切板"))
                override val text get() = feedback.text
                override val detail get() = feedback.detail
                override val label: String? get() = null
                override val extras: Map<String, Any>? get() = null
                override val isEnabled: Boolean get() = true
            }

            /**
             * Username and password copies share the same AccountDoc type and are distinguished
             * only by class.
             */
            data class AccountUsername(val doc: AccountDoc) : Copy, FeedbackProvider {
                val feedback: Feedback = feedbackOf(FeedbackText("已复制帐号/用户名至剪切板"))
                override val text get() = feedback.text
                override val detail get() = feedback.detail
                override val label: String? get() = null
                override val extras: Map<String, Any>? get() = null
                override val isEnabled: Boolean get() = true
            }

            /**
             * The only Copy action that also implements SensitiveIntent, so code checking `is
             * SensitiveIntent` treats only the password copy this way.
             */
            data class AccountPassword(val doc: AccountDoc) : Copy, SensitiveIntent, FeedbackProvider {
                val feedback: Feedback = feedbackOf(FeedbackText("已复制密码至剪切板"))
                override val text get() = feedback.text
                override val detail get() = feedback.detail
                override val label: String? get() = null
                override val extras: Map<String, Any>? get() = null
                override val isEnabled: Boolean get() = true
            }

            /**
             * Like every Copy action, it builds a fresh Feedback per instance through feedbackOf
             * with a fixed message.
             */
            data class Date(val doc: DateDoc) : Copy, FeedbackProvider {
                val feedback: Feedback = feedbackOf(FeedbackText("已复制日期至剪切板"))
                override val text get() = feedback.text
                override val detail get() = feedback.detail
                override val label: String? get() = null
                override val extras: Map<String, Any>? get() = null
                override val isEnabled: Boolean get() = true
            }

            /**
             * Inside Copy this name shadows the Docs.List interface, so the outer interface must
             * be referred to with a qualified name from here.
             */
            data class List(val doc: ListDoc) : Copy, FeedbackProvider {
                val feedback: Feedback = feedbackOf(FeedbackText("已复制清单至剪切板"))
                override val text get() = feedback.text
                override val detail get() = feedback.detail
                override val label: String? get() = null
                override val extras: Map<String, Any>? get() = null
                override val isEnabled: Boolean get() = true
            }

            /**
             * Title and content copies of an article hold the same ArticleDoc and differ only in
             * type and message.
             */
            data class ArticleTitle(val doc: ArticleDoc) : Copy, FeedbackProvider {
                val feedback: Feedback = feedbackOf(FeedbackText("已复制文章标题至剪切板"))
                override val text get() = feedback.text
                override val detail get() = feedback.detail
                override val label: String? get() = null
                override val extras: Map<String, Any>? get() = null
                override val isEnabled: Boolean get() = true
            }

            data class ArticleContent(val doc: ArticleDoc) : Copy, FeedbackProvider {
                val feedback: Feedback = feedbackOf(FeedbackText("已复制文章内容至剪切板"))
                override val text get() = feedback.text
                override val detail get() = feedback.detail
                override val label: String? get() = null
                override val extras: Map<String, Any>? get() = null
                override val isEnabled: Boolean get() = true
            }

            /**
             * The last Copy action, built like the others: a typed document, a fixed feedback
             * message, and the same StoreIntent defaults.
             */
            data class NoteContent(val doc: NoteDoc) : Copy, FeedbackProvider {
                val feedback: Feedback = feedbackOf(FeedbackText("已复制便签内容至剪切板"))
                override val text get() = feedback.text
                override val detail get() = feedback.detail
                override val label: String? get() = null
                override val extras: Map<String, Any>? get() = null
                override val isEnabled: Boolean get() = true
            }
        }
    }
}
