/*
 * Registers the screens' view models by type, pairing each with a definition object that builds
 * it. ViewModelFactory shows how such a builder works. It receives the resolving scope and
 * parameters, and it takes its dependencies out of that scope when the view model is created. Each
 * dependency a builder asks for must therefore be registered in one of the modules loaded together
 * through appModules.
 */
package app.di

import app.account.phone.ChangePhoneViewModel
import app.dateview.ProgressViewModel
import app.di.core.module
import app.gallery.GalleryViewModel
import app.handlers.NoteSyncViewModel
import app.handlers.StorageViewModel
import app.handlers.TopicPageViewModel
import app.note.TopicViewModel
import app.gallery2.NoteEditViewModel
import app.notelist.NoteListViewModel
import app.notes.LinkViewModel
import raldenor.TopicNoteViewModel
import app.notes3.NoteViewModel
import app.passcode.PasscodeViewModel
import app.passcode.ResetPasswordViewModel
import app.pay.PayViewModel
import app.profile.UserProfileViewModel
import recommend.RecommendViewModel
import app.subscription.SearchViewModel
import app.security.UserViewModel
import selector.SelectorViewModel
import subscription.WalletViewModel
import app.sync.SyncViewModel
import app.topic.manage.TopicManageViewModel
import app.ui.callbacks.NoteStateViewModel
import app.ui.crop.ProfileViewModel
import app.ui.observers.LoginViewModel
import app.viewmodel.TopicSwitchViewModel
import notes.viewmodel2.NotePasteViewModel
import notes.viewmodel.NotesViewModel
import share.ShareIntentViewModel
import sharing.ShareViewModel
import topics.TopicsViewModel

internal val ViewModelModule = module {

    // Each line binds the type in angle brackets to a definition object. The object names do not
    // match the type names, so find a type's builder by the object named on its line.
    viewModel<NoteSyncViewModel>(definition = FilterViewModelDefinition)
    // This is the imported app.gallery2.NoteEditViewModel. The next line names the
    // app.ui.callbacks class by its full name, because importing two classes with the same simple
    // name would clash. The two are separate keys.
    viewModel<NoteEditViewModel>(definition = NoteEditViewModelProvider)
    viewModel<app.ui.callbacks.NoteEditViewModel>(definition = ImportViewModelDefinition)
    viewModel<NoteStateViewModel>(definition = SettingsViewModelDefinition)
    viewModel<LoginViewModel>(definition = SearchViewModelDefinition)
    viewModel<ShareIntentViewModel>(definition = PlayerViewModelDefinition)
    viewModel<NoteViewModel>(definition = ChannelViewModelDefinition)
    viewModel<ProfileViewModel>(definition = ProfileViewModelFactory)
    viewModel<SearchViewModel>(definition = SearchViewModelFactory)
    viewModel<NotesViewModel>(definition = FeedViewModelDefinition)
    viewModel<TopicManageViewModel>(definition = ProfileViewModelDefinition)
    viewModel<NotePasteViewModel>(definition = DetailViewModelDefinition)
    viewModel<GalleryViewModel>(definition = CombinedViewModelDefinition)
    viewModel<TopicPageViewModel>(definition = ListViewModelDefinition)
    viewModel<ProgressViewModel>(definition = SplashViewModelDefinition)
    viewModel<NoteListViewModel>(definition = HomeViewModelDefinition)
    viewModel<TopicNoteViewModel>(definition = ProgramViewModelDefinition)
    viewModel<TopicSwitchViewModel>(definition = ShareViewModelDefinition)
    viewModel<SelectorViewModel>(definition = RecordViewModelDefinition)
    viewModel<LinkViewModel>(definition = HistoryViewModelDefinition)
    viewModel<SyncViewModel>(definition = LiveViewModelDefinition)
    viewModel<WalletViewModel>(definition = ProfileViewModelDef)
    // ViewModelFactory calls scope.get for AccountRepository at creation. A UserViewModel can be
    // built only when a module registering that type, here DataModule, is loaded too.
    viewModel<UserViewModel>(definition = ViewModelFactory)
    viewModel<ResetPasswordViewModel>(definition = ResetPasswordViewModelProvider)
    viewModel<TopicViewModel>(definition = TopicViewModelProvider)
    viewModel<ChangePhoneViewModel>(definition = ChangePhoneViewModelProvider)
    viewModel<PayViewModel>(definition = PayViewModelProvider)
    // This is app.handlers.StorageViewModel. ServiceModule keeps a separate
    // actions.StorageViewModel, and the packages make them distinct keys.
    viewModel<StorageViewModel>(definition = StorageSettingsViewModelProvider)
    viewModel<UserProfileViewModel>(definition = UserProfileViewModelProvider)
    viewModel<RecommendViewModel>(definition = ServiceViewModelDefinition)
    viewModel<PasscodeViewModel>(definition = LoginViewModelDefinition)
    viewModel<ShareViewModel>(definition = ShareoutViewModelDefinition)
    viewModel<TopicsViewModel>(definition = TopicsViewModelDefinition)
}
