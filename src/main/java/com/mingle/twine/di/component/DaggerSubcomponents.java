/*
 * Builds per-activity and per-fragment injectors on top of an AppComponent. The builder takes the
 * AppComponent, and the constructor wraps four of its accessors in Provider adapters.
 * createActivityComponent or createViewModelComponent then makes an injector bound to one
 * ActivityModule or FragmentModule. Each injector turns the shared adapters into thirteen view
 * model providers and keys them by view model class. It wraps that map in a ViewModelFactory and,
 * for most targets, in a ViewModelProvider built by the module, then hands the result to the
 * target through static injector helpers.
 */
package com.mingle.twine.di.component;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.FacebookAlbumActivity;
import com.mingle.twine.activities.FacebookPhotosActivity;
import com.mingle.twine.activities.FeedFilterActivity;
import com.mingle.twine.activities.NotificationsActivity;
import com.mingle.twine.activities.PushNotificationConfigActivity;
import com.mingle.twine.activities.FeedFilterActivityInjector;
import com.mingle.twine.activities.NotificationsActivityInjector;
import com.mingle.twine.activities.PushNotificationConfigActivityInjector;
import com.mingle.twine.activities.AccountSettingsActivityInjector;
import com.mingle.twine.activities.FacebookAlbumActivityInjector;
import com.mingle.twine.adapters.AlbumAdapter;
import com.mingle.twine.base.activities.BaseViewModelActivityInjector;
import com.mingle.twine.base.viewmodel.ViewModelFactory;
import com.mingle.twine.di.module.ActivityModule;
import com.mingle.twine.di.module.ActivityModuleViewModelProviderFactory;
import com.mingle.twine.di.module.FragmentModule;
import com.mingle.twine.di.module.FragmentModuleScopedViewModelProviderFactory;
import com.mingle.twine.di.module.FragmentModuleViewModelProviderFactory;
import com.mingle.twine.repository.UserRepository;
import com.mingle.twine.utils.facebook.FacebookHelper;
import com.mingle.twine.viewmodel.AccountViewModel;
import com.mingle.twine.viewmodel.AccountViewModelFactory;
import com.mingle.twine.viewmodel.AlbumViewModelFactory;
import com.mingle.twine.viewmodel.ApplicationViewModel;
import com.mingle.twine.viewmodel.ChatSettingsViewModelFactory;
import com.mingle.twine.viewmodel.ChatViewModelFactory;
import com.mingle.twine.viewmodel.FacebookAlbumsViewModel;
import com.mingle.twine.viewmodel.FacebookAlbumsViewModelFactory;
import com.mingle.twine.viewmodel.FacebookPhotosViewModel;
import com.mingle.twine.viewmodel.FacebookPhotosViewModelFactory;
import com.mingle.twine.viewmodel.FeedFilterViewModel;
import com.mingle.twine.viewmodel.FeedUsersViewModel;
import com.mingle.twine.viewmodel.GalleryViewModelFactory;
import com.mingle.twine.viewmodel.HomeViewModelFactory;
import com.mingle.twine.viewmodel.LoginViewModelFactory;
import com.mingle.twine.viewmodel.NotificationsViewModel;
import com.mingle.twine.viewmodel.PeopleILikedViewModel;
import com.mingle.twine.viewmodel.PositionViewModel;
import com.mingle.twine.viewmodel.ProfileEditViewModel;
import com.mingle.twine.viewmodel.ProfileViewModelFactory;
import com.mingle.twine.viewmodel.SearchViewModelFactory;
import com.mingle.twine.viewmodel.SettingsViewModelFactory;
import com.mingle.twine.viewmodel.UploadViewModelFactory;
import com.mingle.twine.viewmodel.UserActionViewModel;
import com.mingle.twine.viewmodel.UserProfileViewModel;
import com.mingle.twine.viewmodel.UserSettingsViewModel;
import com.mingle.twine.fragments.AccountSettingsFragment;
import com.mingle.twine.fragments.BlockedUsersFragment;
import com.mingle.twine.fragments.BlockedUsersFragmentInjector;
import com.mingle.twine.fragments.LifecycleHolder;
import com.mingle.twine.fragments.LifecycleHolderBinder;
import com.mingle.twine.fragments.MainTabsFragment;
import com.mingle.twine.fragments.HomeFragmentInjector;
import com.mingle.twine.fragments.DataBinder;
import com.mingle.twine.fragments.ProfileFragment;
import com.mingle.twine.fragments.ViewModelAssigner;
import com.mingle.twine.fragments.EditProfileFragment;
import com.mingle.twine.fragments.TabbedFeedFragment;
import com.mingle.twine.fragments.OnlineFactoryBinder;
import com.mingle.twine.fragments.ChatFactoryBinder;
import com.mingle.twine.fragments.MeetFilterFragment;
import com.mingle.twine.fragments.StoreSetter;
import com.mingle.twine.fragments.NotificationsFragment;
import com.mingle.twine.fragments.StoreSetterAlt;
import com.mingle.twine.fragments.PeopleILikedFragment;
import com.mingle.twine.fragments.ViewModelBinder;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

public final class DaggerSubcomponents implements SubcomponentFactory {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Adapter over appComponent.sessionManager(). With AppComponentImpl behind it, every get()
     * returns that component's single cached UserRepository.
     */
    private Provider<UserRepository> sessionManagerProvider;

    /**
     * This adapter and the next two add no caching: each get() calls the matching AppComponent
     * accessor again.
     */
    private Provider<Application> applicationProvider;

    private Provider<FacebookHelper> facebookHelperProvider;

    private Provider<com.thin.downloadmanager.DownloadManager> downloadManagerProvider;

    /**
     * Also read directly by the activity injector for the CallbackManager and the
     * AlbumDiffCallback, which have no adapter.
     */
    private final AppComponent appComponent;

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponent appComponentParam) {
        this.applicationProvider =
                new ApplicationProvider(appComponentParam);
        this.facebookHelperProvider =
                new FacebookHelperProvider(appComponentParam);
        this.downloadManagerProvider =
                new DownloadManagerProvider(appComponentParam);
        this.sessionManagerProvider =
                new SessionManagerProvider(appComponentParam);
    }

    /**
     * A null FragmentModule throws NullPointerException here. Otherwise each call returns a new,
     * independent injector with its own provider fields.
     */
    @Override
    public ViewModelComponent createViewModelComponent(FragmentModule fragmentModule) {
        Preconditions.checkNotNull(fragmentModule);
        return new ViewModelComponentImpl(fragmentModule);
    }

    @Override
    public ActivityInjector createActivityComponent(ActivityModule activityModule) {
        Preconditions.checkNotNull(activityModule);
        return new ActivityComponentImpl(activityModule);
    }

    /**
     * Private so that instances come only from Builder, which has already verified that
     * appComponent is set.
     */
    private DaggerSubcomponents(AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(appComponent);
    }

    public static final class Builder {

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws NullPointerException for null, so a missing component is caught at the call site.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if appComponent(...) was not called first.
         */
        public SubcomponentFactory build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerSubcomponents(appComponent);
        }
    }

    @SuppressWarnings("unchecked")
    private final class ActivityComponentImpl implements ActivityInjector {

        private final ActivityModule activityModule;

        /**
         * One provider per view model class. Each is set in initialize and shared by every factory
         * this injector builds.
         */
        private Provider<FacebookAlbumsViewModel> facebookAlbumsViewModelProvider;

        private Provider<FacebookPhotosViewModel> facebookPhotosViewModelProvider;

        private Provider<UserActionViewModel> userActionViewModelProvider;

        private Provider<PositionViewModel> positionViewModelProvider;

        private Provider<UserProfileViewModel> userProfileViewModelProvider;

        private Provider<FeedFilterViewModel> feedFilterViewModelProvider;

        private Provider<UserSettingsViewModel> userSettingsViewModelProvider;

        private Provider<FeedUsersViewModel> feedUsersViewModelProvider;

        private Provider<NotificationsViewModel> notificationsViewModelProvider;

        private Provider<AccountViewModel> accountViewModelProvider;

        private Provider<ProfileEditViewModel> profileEditViewModelProvider;

        private Provider<ApplicationViewModel> applicationViewModelProvider;

        private Provider<PeopleILikedViewModel> peopleILikedViewModelProvider;

        private ActivityComponentImpl(ActivityModule activityModule) {
            this.activityModule = activityModule;
            initialize(activityModule);
        }

        /**
         * Each provider is taken straight from the generated factory without DoubleCheck, so this
         * component keeps no view model instance of its own. The pairing is fixed by assignment,
         * not by name. For example, a request for PositionViewModel reaches the provider made by
         * AccountViewModelFactory, and NotificationsViewModel reaches the one made by
         * LoginViewModelFactory.
         */
        private void initialize(final ActivityModule activityModule) {
            this.facebookAlbumsViewModelProvider =
                    FacebookAlbumsViewModelFactory.create(applicationProvider, facebookHelperProvider, downloadManagerProvider);
            this.facebookPhotosViewModelProvider =
                    FacebookPhotosViewModelFactory.create(applicationProvider, facebookHelperProvider);
            this.userActionViewModelProvider =
                    UploadViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.positionViewModelProvider =
                    AccountViewModelFactory.create(applicationProvider);
            this.userProfileViewModelProvider =
                    SettingsViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.feedFilterViewModelProvider =
                    GalleryViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.userSettingsViewModelProvider =
                    SearchViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.feedUsersViewModelProvider =
                    AlbumViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.notificationsViewModelProvider =
                    LoginViewModelFactory.create(applicationProvider);
            this.accountViewModelProvider =
                    ProfileViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.profileEditViewModelProvider =
                    ChatSettingsViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.applicationViewModelProvider =
                    ChatViewModelFactory.create(applicationProvider);
            this.peopleILikedViewModelProvider =
                    HomeViewModelFactory.create(applicationProvider);
        }

        /**
         * Each public entry point delegates to a private method that returns the instance; that
         * return value is not used.
         */
        @Override
        public void injectPushNotificationConfig(PushNotificationConfigActivity arg0) {
            injectPushNotificationConfig2(arg0);
        }

        @Override
        public void injectNotifications(NotificationsActivity arg0) {
            injectNotifications2(arg0);
        }

        @Override
        public void injectFacebookPhotos(FacebookPhotosActivity arg0) {
            injectFacebookPhotos2(arg0);
        }

        @Override
        public void injectFacebookAlbum(FacebookAlbumActivity arg0) {
            injectFacebookAlbum2(arg0);
        }

        @Override
        public void injectFeedFilter(FeedFilterActivity arg0) {
            injectFeedFilter2(arg0);
        }

        @Override
        public void injectAccountSettings(AccountSettingsActivity arg0) {
            injectAccountSettings2(arg0);
        }

        /**
         * Gets a ViewModelProvider built by the ActivityModule, not the bare factory; the
         * notifications, feed filter and account settings activities are wired the same way.
         */
        private PushNotificationConfigActivity injectPushNotificationConfig2(
                PushNotificationConfigActivity instance) {
            PushNotificationConfigActivityInjector.injectViewModel(instance, viewModelStore());
            return instance;
        }

        private NotificationsActivity injectNotifications2(NotificationsActivity instance) {
            NotificationsActivityInjector.injectViewModel(instance, viewModelStore());
            return instance;
        }

        /**
         * Gets only the ViewModelFactory, through the base activity injector, and no
         * ViewModelProvider.
         */
        private FacebookPhotosActivity injectFacebookPhotos2(FacebookPhotosActivity instance) {
            BaseViewModelActivityInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }

        /**
         * The three injections are independent: the base factory, a new AlbumAdapter, and the
         * application's CallbackManager. If callbackManager() returns null,
         * checkNotNullFromComponent throws NullPointerException.
         */
        private FacebookAlbumActivity injectFacebookAlbum2(FacebookAlbumActivity instance) {
            BaseViewModelActivityInjector.injectViewModelFactory(instance, viewModelFactory());
            FacebookAlbumActivityInjector.injectPresenter(instance, helper());
            FacebookAlbumActivityInjector.injectCallbackManager(instance, Preconditions.checkNotNullFromComponent(appComponent.callbackManager()));
            return instance;
        }

        private FeedFilterActivity injectFeedFilter2(FeedFilterActivity instance) {
            FeedFilterActivityInjector.injectViewModel(instance, viewModelStore());
            return instance;
        }

        private AccountSettingsActivity injectAccountSettings2(AccountSettingsActivity instance) {
            AccountSettingsActivityInjector.injectViewModel(instance, viewModelStore());
            return instance;
        }

        /**
         * Creates a new AlbumAdapter on every call, around the AlbumDiffCallback from
         * appComponent.preferences(). A null from that accessor fails here.
         */
        private AlbumAdapter helper() {
            return new AlbumAdapter(Preconditions.checkNotNullFromComponent(appComponent.preferences()));
        }

        /**
         * Builds a fresh ViewModelFactory, and so a fresh map, on every call, then passes it to
         * the module's provider method.
         */
        private ViewModelProvider viewModelStore() {
            return ActivityModuleViewModelProviderFactory.provideViewModelProvider(activityModule, viewModelFactory());
        }

        /**
         * Keys are view model classes, and values are the providers set in initialize. The 13 is
         * the expected entry count used to size the map, so keep it in step when adding entries. A
         * key put twice would keep only the last provider.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            MapBuilder mapBuilder = MapBuilder.newMapBuilder(13);
            mapBuilder.put(FacebookAlbumsViewModel.class, facebookAlbumsViewModelProvider);
            mapBuilder.put(FacebookPhotosViewModel.class, facebookPhotosViewModelProvider);
            mapBuilder.put(UserActionViewModel.class, userActionViewModelProvider);
            mapBuilder.put(PositionViewModel.class, positionViewModelProvider);
            mapBuilder.put(UserProfileViewModel.class, userProfileViewModelProvider);
            mapBuilder.put(FeedFilterViewModel.class, feedFilterViewModelProvider);
            mapBuilder.put(UserSettingsViewModel.class, userSettingsViewModelProvider);
            mapBuilder.put(FeedUsersViewModel.class, feedUsersViewModelProvider);
            mapBuilder.put(NotificationsViewModel.class, notificationsViewModelProvider);
            mapBuilder.put(AccountViewModel.class, accountViewModelProvider);
            mapBuilder.put(ProfileEditViewModel.class, profileEditViewModelProvider);
            mapBuilder.put(ApplicationViewModel.class, applicationViewModelProvider);
            mapBuilder.put(PeopleILikedViewModel.class, peopleILikedViewModelProvider);
            return mapBuilder.build();
        }

        /**
         * Not cached: each injection method gets its own factory instance over the same providers.
         */
        private ViewModelFactory viewModelFactory() {
            return new ViewModelFactory(viewModelMap());
        }
    }

    @SuppressWarnings("unchecked")
    private final class ViewModelComponentImpl implements ViewModelComponent {

        private final FragmentModule fragmentModule;

        /**
         * Set in initialize. These are provider objects separate from the activity injector's,
         * built from the same outer adapters.
         */
        private Provider<FacebookAlbumsViewModel> facebookAlbumsViewModelProvider;

        private Provider<FacebookPhotosViewModel> facebookPhotosViewModelProvider;

        private Provider<UserActionViewModel> userActionViewModelProvider;

        private Provider<PositionViewModel> positionViewModelProvider;

        private Provider<UserProfileViewModel> userProfileViewModelProvider;

        private Provider<FeedFilterViewModel> feedFilterViewModelProvider;

        private Provider<UserSettingsViewModel> userSettingsViewModelProvider;

        private Provider<FeedUsersViewModel> feedUsersViewModelProvider;

        private Provider<NotificationsViewModel> notificationsViewModelProvider;

        private Provider<AccountViewModel> accountViewModelProvider;

        private Provider<ProfileEditViewModel> profileEditViewModelProvider;

        private Provider<ApplicationViewModel> applicationViewModelProvider;

        private Provider<PeopleILikedViewModel> peopleILikedViewModelProvider;

        private ViewModelComponentImpl(FragmentModule fragmentModule) {
            this.fragmentModule = fragmentModule;
            initialize(fragmentModule);
        }

        /**
         * Same factory-to-class pairing as the activity injector. A fragment and an activity
         * asking for one view model class therefore get providers from the same factory.
         */
        private void initialize(final FragmentModule fragmentModule) {
            this.facebookAlbumsViewModelProvider =
                    FacebookAlbumsViewModelFactory.create(applicationProvider, facebookHelperProvider, downloadManagerProvider);
            this.facebookPhotosViewModelProvider =
                    FacebookPhotosViewModelFactory.create(applicationProvider, facebookHelperProvider);
            this.userActionViewModelProvider =
                    UploadViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.positionViewModelProvider =
                    AccountViewModelFactory.create(applicationProvider);
            this.userProfileViewModelProvider =
                    SettingsViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.feedFilterViewModelProvider =
                    GalleryViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.userSettingsViewModelProvider =
                    SearchViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.feedUsersViewModelProvider =
                    AlbumViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.notificationsViewModelProvider =
                    LoginViewModelFactory.create(applicationProvider);
            this.accountViewModelProvider =
                    ProfileViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.profileEditViewModelProvider =
                    ChatSettingsViewModelFactory.create(applicationProvider, sessionManagerProvider);
            this.applicationViewModelProvider =
                    ChatViewModelFactory.create(applicationProvider);
            this.peopleILikedViewModelProvider =
                    HomeViewModelFactory.create(applicationProvider);
        }

        /**
         * Each override forwards to a private method. The argument type decides which helper and
         * which provider kind the fragment receives.
         */
        @Override
        public void injectSettingsFragment(MainTabsFragment arg0) {
            injectSettingsFragment2(arg0);
        }

        @Override
        public void injectProfileFragment(EditProfileFragment arg0) {
            injectProfileFragment2(arg0);
        }

        @Override
        public void injectChatFragment(NotificationsFragment arg0) {
            injectChatFragment2(arg0);
        }

        @Override
        public void injectSearchFragment(PeopleILikedFragment arg0) {
            injectSearchFragment2(arg0);
        }

        @Override
        public void injectPhotoFragment(ProfileFragment arg0) {
            injectPhotoFragment2(arg0);
        }

        @Override
        public void injectAlbumFragment(LifecycleHolder arg0) {
            injectAlbumFragment2(arg0);
        }

        @Override
        public void injectLoginFragment(TabbedFeedFragment arg0) {
            injectLoginFragment2(arg0);
        }

        @Override
        public void injectFeedFragment(BlockedUsersFragment arg0) {
            injectFeedFragment2(arg0);
        }

        @Override
        public void injectNotificationsFragment(AccountSettingsFragment arg0) {
            injectNotificationsFragment2(arg0);
        }

        @Override
        public void injectFilterFragment(MeetFilterFragment arg0) {
            injectFilterFragment2(arg0);
        }

        /**
         * Receives the provider from viewModelStore2, as do seven of the ten fragment targets.
         * NotificationsFragment, ProfileFragment and LifecycleHolder use viewModelStore instead.
         */
        private MainTabsFragment injectSettingsFragment2(MainTabsFragment instance) {
            HomeFragmentInjector.setViewModelProvider(instance, viewModelStore2());
            return instance;
        }

        private EditProfileFragment injectProfileFragment2(EditProfileFragment instance) {
            OnlineFactoryBinder.setFactory(instance, viewModelStore2());
            return instance;
        }

        /**
         * Uses viewModelStore, the provider from FragmentModuleViewModelProviderFactory.
         */
        private NotificationsFragment injectChatFragment2(NotificationsFragment instance) {
            StoreSetterAlt.setStore(instance, viewModelStore());
            return instance;
        }

        private PeopleILikedFragment injectSearchFragment2(PeopleILikedFragment instance) {
            ViewModelBinder.bindLifecycle(instance, viewModelStore2());
            return instance;
        }

        /**
         * Also on viewModelStore, like NotificationsFragment and LifecycleHolder.
         */
        private ProfileFragment injectPhotoFragment2(ProfileFragment instance) {
            ViewModelAssigner.assignViewModel(instance, viewModelStore());
            return instance;
        }

        private LifecycleHolder injectAlbumFragment2(LifecycleHolder instance) {
            LifecycleHolderBinder.bindLifecycle(instance, viewModelStore());
            return instance;
        }

        private TabbedFeedFragment injectLoginFragment2(TabbedFeedFragment instance) {
            ChatFactoryBinder.setFactory(instance, viewModelStore2());
            return instance;
        }

        private BlockedUsersFragment injectFeedFragment2(BlockedUsersFragment instance) {
            BlockedUsersFragmentInjector.injectViewModelFactory(instance, viewModelStore2());
            return instance;
        }

        private AccountSettingsFragment injectNotificationsFragment2(
                AccountSettingsFragment instance) {
            DataBinder.bindViewModelProvider(instance, viewModelStore2());
            return instance;
        }

        private MeetFilterFragment injectFilterFragment2(MeetFilterFragment instance) {
            StoreSetter.setStore(instance, viewModelStore2());
            return instance;
        }

        /**
         * Wraps a newly built factory in a provider from FragmentModuleViewModelProviderFactory.
         * Moving a fragment between this and viewModelStore2 changes which module method creates
         * its ViewModelProvider.
         */
        private ViewModelProvider viewModelStore() {
            return FragmentModuleViewModelProviderFactory.provideViewModelProvider(fragmentModule, viewModelFactory());
        }

        /**
         * Duplicates the activity injector's map over this component's own provider fields. Both
         * lists must change together so that activities and fragments resolve the same classes.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
            MapBuilder mapBuilder = MapBuilder.newMapBuilder(13);
            mapBuilder.put(FacebookAlbumsViewModel.class, facebookAlbumsViewModelProvider);
            mapBuilder.put(FacebookPhotosViewModel.class, facebookPhotosViewModelProvider);
            mapBuilder.put(UserActionViewModel.class, userActionViewModelProvider);
            mapBuilder.put(PositionViewModel.class, positionViewModelProvider);
            mapBuilder.put(UserProfileViewModel.class, userProfileViewModelProvider);
            mapBuilder.put(FeedFilterViewModel.class, feedFilterViewModelProvider);
            mapBuilder.put(UserSettingsViewModel.class, userSettingsViewModelProvider);
            mapBuilder.put(FeedUsersViewModel.class, feedUsersViewModelProvider);
            mapBuilder.put(NotificationsViewModel.class, notificationsViewModelProvider);
            mapBuilder.put(AccountViewModel.class, accountViewModelProvider);
            mapBuilder.put(ProfileEditViewModel.class, profileEditViewModelProvider);
            mapBuilder.put(ApplicationViewModel.class, applicationViewModelProvider);
            mapBuilder.put(PeopleILikedViewModel.class, peopleILikedViewModelProvider);
            return mapBuilder.build();
        }

        /**
         * Same inputs as viewModelStore, but passed to
         * FragmentModuleScopedViewModelProviderFactory instead.
         */
        private ViewModelProvider viewModelStore2() {
            return FragmentModuleScopedViewModelProviderFactory.provideViewModelProvider(fragmentModule, viewModelFactory());
        }

        /**
         * Built anew for every injection; nothing here keeps a factory between calls.
         */
        private ViewModelFactory viewModelFactory() {
            return new ViewModelFactory(viewModelMap());
        }
    }

    /**
     * Static adapter holding only the AppComponent. Each get() asks the component again and throws
     * NullPointerException if the accessor returns null.
     */
    private static final class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNullFromComponent(appComponent.application());
        }
    }

    /**
     * Same pattern as ApplicationProvider, over facebookHelper(); it is used by both Facebook view
     * model factories.
     */
    private static final class FacebookHelperProvider implements Provider<FacebookHelper> {
        private final AppComponent appComponent;

        FacebookHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FacebookHelper get() {
            return Preconditions.checkNotNullFromComponent(appComponent.facebookHelper());
        }
    }

    /**
     * Same pattern, over downloadManager(); only the FacebookAlbumsViewModel factory takes it.
     */
    private static final class DownloadManagerProvider implements Provider<com.thin.downloadmanager.DownloadManager> {
        private final AppComponent appComponent;

        DownloadManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public com.thin.downloadmanager.DownloadManager get() {
            return Preconditions.checkNotNullFromComponent(appComponent.downloadManager());
        }
    }

    /**
     * Adds no caching of its own; the single instance per app component comes from the DoubleCheck
     * in AppComponentImpl.
     */
    private static final class SessionManagerProvider implements Provider<UserRepository> {
        private final AppComponent appComponent;

        SessionManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.sessionManager());
        }
    }
}
