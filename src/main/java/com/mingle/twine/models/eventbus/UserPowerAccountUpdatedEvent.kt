/*
 * Empty marker type; instances hold nothing beyond their class identity.
 */
package com.mingle.twine.models.eventbus

class UserPowerAccountUpdatedEvent
