package com.mingle.twine.fragments

import com.mingle.twine.models.User
import k.d.l0.n_2
import k.d.y

internal class UserStatusMapper<T, R>(private val user: User, private val fragment: ProfileFragment) : n_2<Boolean, y<out Any>> {

    override fun apply(status: Boolean): y<out Any> {
        return fragment.repository.setFeedSearchHidden(user.id, status)
    }
}
