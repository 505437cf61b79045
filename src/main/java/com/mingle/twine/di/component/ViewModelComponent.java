/*
 * Fragment-side counterpart of ActivityInjector. DaggerSubcomponents.createViewModelComponent
 * returns an implementation bound to one FragmentModule, and each method sets a ViewModelProvider
 * on the passed fragment in place. The argument type, not the method name, identifies the target.
 */
package com.mingle.twine.di.component;

import com.mingle.twine.fragments.AccountSettingsFragment;
import com.mingle.twine.fragments.BlockedUsersFragment;
import com.mingle.twine.fragments.LifecycleHolder;
import com.mingle.twine.fragments.MainTabsFragment;
import com.mingle.twine.fragments.MeetFilterFragment;
import com.mingle.twine.fragments.NotificationsFragment;
import com.mingle.twine.fragments.PeopleILikedFragment;
import com.mingle.twine.fragments.ProfileFragment;
import com.mingle.twine.fragments.EditProfileFragment;
import com.mingle.twine.fragments.TabbedFeedFragment;

/**
 * Injects view model providers into fragments.
 */

public interface ViewModelComponent {

    void injectSettingsFragment(MainTabsFragment target);

    void injectProfileFragment(EditProfileFragment target);

    /**
     * NotificationsFragment, like ProfileFragment and LifecycleHolder, gets its provider from
     * FragmentModuleViewModelProviderFactory. The other seven targets get theirs from the scoped
     * factory.
     */
    void injectChatFragment(NotificationsFragment target);

    void injectSearchFragment(PeopleILikedFragment target);

    void injectPhotoFragment(ProfileFragment target);

    void injectAlbumFragment(LifecycleHolder target);

    void injectLoginFragment(TabbedFeedFragment target);

    void injectFeedFragment(BlockedUsersFragment target);

    void injectNotificationsFragment(AccountSettingsFragment target);

    void injectFilterFragment(MeetFilterFragment target);

}
