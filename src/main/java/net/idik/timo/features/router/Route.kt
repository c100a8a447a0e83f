/*
 * Defines the closed set of navigation destinations as a sealed hierarchy under Destination, in
 * three groups: document detail screens, editor screens and standalone screens. Each variant
 * carries its payload, such as a doc, a topic holder or a URL, as a constructor property. Every
 * variant answers the three Destination properties with constants: title is null unless a Browser
 * is given one, arguments is null, and isTopLevel is true. Equality comes from data class and data
 * object rules, so routes built from equal payloads compare equal, while Editor.Gallery defines
 * its own equality because it has no payload.
 */
package net.idik.timo.features.router

import identity.Identified
import navigation.Destination
import model.AccountDoc
import model.ArticleDoc
import model.DateDoc
import model.Doc
import model.GalleryDoc
import model.IncognitoHolder
import model.LinkDoc
import model.ListDoc
import model.NoteDoc

/**
 * Because Route is sealed, its direct subtypes are fixed at compile time, so an exhaustive when
 * over Route needs no else branch. Adding a variant makes every such when fail to compile until it
 * handles the new case.
 */
sealed interface Route: Destination {
    /**
     * These are detail screens keyed by a typed document, and two detail routes of the same class
     * are equal exactly when their doc values are equal.
     */
    sealed interface DocDetail: Route {
        data class Date(val doc: DateDoc) : Route.DocDetail {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }
        /**
         * Inside DocDetail and Editor, the simple name List refers to these nested classes rather
         * than kotlin.collections.List. Code in those scopes that needs the collection type must
         * therefore qualify it.
         */
        data class List(val doc: ListDoc) : Route.DocDetail {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }
        data class Note(val doc: NoteDoc) : Route.DocDetail {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }
        data class Article(val doc: ArticleDoc) : Route.DocDetail {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true

        }
        data class Gallery(val doc: GalleryDoc) : Route.DocDetail {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }
        /**
         * This variant is the only one that also implements Identified, and it declares no member
         * beyond the three Destination properties.
         */
        data class Account(val doc: AccountDoc) : Route.DocDetail, Identified {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }
        data class Link(val doc: LinkDoc) : Route.DocDetail {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }
        /**
         * Unlike its siblings, RedirectDoc accepts any Doc rather than one specific document type,
         * so any document can be routed through it.
         */
        data class RedirectDoc(val doc: Doc) : Route.DocDetail {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }
    }
    /**
     * Every editor route except Gallery is bound to an IncognitoHolder topic, and equality follows
     * that topic.
     */
    sealed interface Editor: Route {
        data class Note(val topic: IncognitoHolder) : Route.Editor {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }
        data class List(val topic: IncognitoHolder) : Route.Editor {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }
        data class Article(val topic: IncognitoHolder) : Route.Editor {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }

        data class Link(val topic: IncognitoHolder) : Route.Editor {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }
        // Carries no topic: all instances are equal and share one hash code.
        class Gallery() : Route.Editor  {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true

            override fun equals(other: Any?): Boolean = this === other || other is Gallery

            /**
             * Depends on the type alone, matching equals, so every Gallery hashes the same.
             */
            override fun hashCode(): Int = Gallery::class.hashCode()

            /**
             * This prints topic=null in the data class style even though the class has no topic
             * property, so its text matches the format of the other Editor variants.
             */
            override fun toString(): String = "Gallery(topic=null)"
        }
        data class Account(val topic: IncognitoHolder) : Route.Editor {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }
        data class Date(val topic: IncognitoHolder) : Route.Editor {
            override val title: String? = null
            override val arguments: Map<*, *>? = null
            override val isTopLevel: Boolean = true
        }
    }
    /**
     * A data object has a single instance and a generated toString that returns its name, so it
     * needs no equals override.
     */
    data object Login : Route {
        override val title: String? = null
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
    data object Search : Route {
        override val title: String? = null
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
    /**
     * Browser is the only route whose title is a constructor parameter, and that parameter
     * defaults to null. So Browser(url) equals Browser(url, null), but two Browser routes with the
     * same url and different titles are not equal.
     */
    data class Browser(val url: String, override val title: String? = null) : Route {
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
    data object Settings : Route {
        override val title: String? = null
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
    /**
     * TopicSettings and TopicDetail both wrap an IncognitoHolder. One holder can open either
     * screen, yet the two routes never compare equal because they are different classes.
     */
    data class TopicSettings(val topic: IncognitoHolder) : Route {
        override val title: String? = null
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
    /**
     * ChangeTopic, DocHistory and Shareout each wrap any Doc, and equal docs give equal routes
     * only within the same class.
     */
    data class ChangeTopic(val doc: Doc) : Route {
        override val title: String? = null
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
    data object SubscriptionStore : Route {
        override val title: String? = null
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
    data object CloudServiceStore : Route {
        override val title: String? = null
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
    data class DocHistory(val doc: Doc) : Route {
        override val title: String? = null
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
    data object CloudServiceDetail : Route {
        override val title: String? = null
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
    data class Shareout(val doc: Doc) : Route {
        override val title: String? = null
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
    data class TopicDetail(val topic: IncognitoHolder) : Route {
        override val title: String? = null
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
    data object Profile : Route {
        override val title: String? = null
        override val arguments: Map<*, *>? = null
        override val isTopLevel: Boolean = true
    }
}
