package app.di

import app.account.phone.ChangePhoneViewModel
import app.dateview.ProgressViewModel
import app.di.core.module
import app.gallery.GalleryViewModel
import app.handlers.NoteSyncViewModel
import app.handlers.StorageViewModel
import app.handlers.TopicPageViewModel
import app.home.HomeViewModel
import app.note.TopicViewModel
import app.noteedit.NoteEditViewModel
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
import app.ui.callbacks.ImportViewModel
import app.ui.callbacks.NoteStateViewModel
import app.ui.crop.ProfileViewModel
import app.ui.observers.LoginViewModel
import app.viewmodel.TopicSwitchViewModel
import notes.viewmodel2.NotePasteViewModel
import notes.viewmodel.NotesViewModel
import share.ShareIntentViewModel

/**
 * View models use viewModel instead of single. Each entry pairs the type argument with a
 * definition whose name may differ, e.g. LoginViewModel from SearchViewModelDefinition.
 */
internal val ViewModelModule = module {

    viewModel<NoteSyncViewModel>(definition = FilterViewModelDefinition)
    viewModel<NoteEditViewModel>(definition = NoteEditViewModelDefinition)
    viewModel<ImportViewModel>(definition = ImportViewModelDefinition)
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
    viewModel<HomeViewModel>(definition = HomeViewModelDef)
    // ViewModelFactory builds UserViewModel by pulling AccountRepository from the scope, so
    // appModules must also load DataModule.
    viewModel<UserViewModel>(definition = ViewModelFactory)
    viewModel<ResetPasswordViewModel>(definition = ResetPasswordViewModelFactory)
    viewModel<TopicViewModel>(definition = TopicViewModelFactory)
    viewModel<ChangePhoneViewModel>(definition = ChangePhoneViewModelFactory)
    viewModel<PayViewModel>(definition = PayViewModelFactory)
    // This is app.handlers.StorageViewModel. ServiceModule binds actions.StorageViewModel, a
    // separate class with the same simple name, via single.
    viewModel<StorageViewModel>(definition = StorageViewModelFactory)
    viewModel<UserProfileViewModel>(definition = UserProfileViewModelFactory)
    viewModel<RecommendViewModel>(definition = ServiceViewModelDefinition)
    viewModel<PasscodeViewModel>(definition = LoginViewModelDefinition)
}
