/*
 * Lists the activities that get their view model wiring from an ActivityModule-bound injector.
 * DaggerSubcomponents.createActivityComponent returns the implementation, and each method fills
 * fields of the passed activity in place rather than returning anything.
 */
package com.mingle.twine.di.component;

import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.FacebookAlbumActivity;
import com.mingle.twine.activities.FacebookPhotosActivity;
import com.mingle.twine.activities.FeedFilterActivity;
import com.mingle.twine.activities.NotificationsActivity;
import com.mingle.twine.activities.PushNotificationConfigActivity;

public interface ActivityInjector {

    void injectPushNotificationConfig(PushNotificationConfigActivity activity);

    void injectNotifications(NotificationsActivity notificationsActivity);

    void injectFacebookPhotos(FacebookPhotosActivity facebookPhotosActivity);

    /**
     * FacebookAlbumActivity is the one target here that also receives an AlbumAdapter and a
     * CallbackManager besides its view model factory.
     */
    void injectFacebookAlbum(FacebookAlbumActivity facebookAlbumActivity);

    void injectFeedFilter(FeedFilterActivity feedFilterActivity);

    void injectAccountSettings(AccountSettingsActivity accountSettingsActivity);

}
