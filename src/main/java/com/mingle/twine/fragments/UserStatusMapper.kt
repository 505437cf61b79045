/*
 * RxJava function, shaped for flatMap, that turns a boolean status into the repository request
 * setting whether this user is hidden from feed search.
 */
package com.mingle.twine.fragments

import com.mingle.twine.models.User
import io.reactivex.functions.Function
import io.reactivex.ObservableSource

internal class UserStatusMapper(private val user: User, private val fragment: ProfileFragment) : Function<Boolean, ObservableSource<out Any>> {

    override fun apply(status: Boolean): ObservableSource<out Any> {
        return fragment.userRepository.updateFeedSearchHidden(user.id, status)
    }
}
