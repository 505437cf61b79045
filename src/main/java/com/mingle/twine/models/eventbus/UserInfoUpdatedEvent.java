/*
 * A field-less event whose type alone is the notification.
 */
package com.mingle.twine.models.eventbus;

public class UserInfoUpdatedEvent {
}
