/*
 * Koin definitions for the app's view models. Each is a stateless singleton object that Koin calls
 * as a function with the requesting scope and the definition parameters. Every call constructs a
 * new view model, and keeping it across configuration changes is left to the ViewModelStore of the
 * owner that asks for it. The parameters are never read, so all inputs come from scope.get(). If a
 * constructor input has no binding, that call throws Koin's resolution error instead of returning
 * a view model.
 */
package app.di

import app.dateview.ProgressViewModel
import app.gallery.GalleryViewModel
import app.handlers.NoteSyncViewModel
import app.handlers.TopicPageViewModel
import app.notelist.NoteListViewModel
import app.notes.LinkViewModel
import app.notes3.NoteViewModel
import app.subscription.SearchViewModel
import app.sync.SyncViewModel
import app.ui.crop.ProfileViewModel
import app.viewmodel.TopicSwitchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import raldenor.TopicNoteViewModel
import selector.SelectorViewModel
import sharing.ShareViewModel
import topics.TopicsViewModel

// The view-model definitions ViewModelModule names: each builds its view model from the
// bindings of DataModule, StorageModule, ServiceModule and AppModule, in constructor order.

internal object FilterViewModelDefinition : (Scope, DefinitionParameters) -> NoteSyncViewModel {
    /**
     * Each scope.get() takes its type from the constructor parameter it fills. So two parameters
     * of one type receive the same binding, and reordering parameters of distinct types needs no
     * edit here.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        NoteSyncViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}

internal object ChannelViewModelDefinition : (Scope, DefinitionParameters) -> NoteViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = NoteViewModel(scope.get(), scope.get())
}

internal object ProfileViewModelFactory : (Scope, DefinitionParameters) -> ProfileViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = ProfileViewModel(scope.get(), scope.get())
}

internal object SearchViewModelFactory : (Scope, DefinitionParameters) -> SearchViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SearchViewModel(scope.get(), scope.get())
}

internal object CombinedViewModelDefinition : (Scope, DefinitionParameters) -> GalleryViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = GalleryViewModel(scope.get(), scope.get())
}

internal object ListViewModelDefinition : (Scope, DefinitionParameters) -> TopicPageViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = TopicPageViewModel(scope.get())
}

internal object SplashViewModelDefinition : (Scope, DefinitionParameters) -> ProgressViewModel {
    /**
     * ProgressViewModel takes no arguments, so this definition reads nothing from the scope.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = ProgressViewModel()
}

internal object HomeViewModelDefinition : (Scope, DefinitionParameters) -> NoteListViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = NoteListViewModel(scope.get(), scope.get())
}

internal object ProgramViewModelDefinition : (Scope, DefinitionParameters) -> TopicNoteViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = TopicNoteViewModel(scope.get(), scope.get())
}

/**
 * Builds TopicSwitchViewModel from one binding; its declared result type, not the object's name,
 * decides what it provides.
 */
internal object ShareViewModelDefinition : (Scope, DefinitionParameters) -> TopicSwitchViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = TopicSwitchViewModel(scope.get())
}

internal object RecordViewModelDefinition : (Scope, DefinitionParameters) -> SelectorViewModel {
    /**
     * Three lookups, run in argument order; a missing binding for any of them aborts construction
     * before the view model exists.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = SelectorViewModel(scope.get(), scope.get(), scope.get())
}

internal object HistoryViewModelDefinition : (Scope, DefinitionParameters) -> LinkViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = LinkViewModel(scope.get(), scope.get())
}

internal object LiveViewModelDefinition : (Scope, DefinitionParameters) -> SyncViewModel {
    /**
     * Four lookups, as for NoteSyncViewModel; each one throws if its type has no binding in the
     * scope.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        SyncViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}

/** The share-out card's view model (sharing.ShareViewModel). */
internal object ShareoutViewModelDefinition : (Scope, DefinitionParameters) -> ShareViewModel {
    /**
     * The only definition that builds sharing.ShareViewModel, a class distinct from the
     * TopicSwitchViewModel returned by ShareViewModelDefinition.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = ShareViewModel(scope.get())
}

/** The topics list's view model (topics.TopicsViewModel). */
internal object TopicsViewModelDefinition : (Scope, DefinitionParameters) -> TopicsViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = TopicsViewModel(scope.get(), scope.get())
}
