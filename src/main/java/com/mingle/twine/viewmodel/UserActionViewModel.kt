/*
 * Runs the action that sets the current user's feed search hidden flag to false through
 * UserRepository. The position is a plain holder the caller sets and reads, and actionRunning
 * reports when the request is in flight. performAction needs the two-argument constructor, since
 * userRepository is only set there.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.mingle.twine.models.User
import com.mingle.twine.repository.UserRepository
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class UserActionViewModel : AndroidViewModel {
    /**
     * Starts at 0 and changes only through setPosition.
     */
    private var position = 0
    private val actionDone = SingleLiveEvent<Void>()
    private val actionRunning = SingleLiveEvent<Boolean>()
    private val disposables = CompositeDisposable()
    private lateinit var userRepository: UserRepository

    constructor(application: Application) : super(application)
    constructor(application: Application, userRepository: UserRepository) : this(application) {
        this.userRepository = userRepository
    }

    /**
     * Read from the session on each access, so it can be null when no user is signed in.
     */
    private val currentUser: User?
        get() = UserSession.getInstance().currentUser

    override fun onCleared() {
        disposables.clear()
    }

    fun getPosition(): Int {
        return position
    }

    fun getActionDone(): LiveData<Void> {
        return actionDone
    }

    fun getActionRunning(): LiveData<Boolean> {
        return actionRunning
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun performAction() {
        val user = currentUser

        // With no signed-in user nothing is sent and neither event is set.
        if (user != null) {
            disposables.add(userRepository
                    .updateFeedSearchHidden(user.id, false)
                    .doOnSubscribe {
                        // actionRunning goes true on subscribe and doFinally returns it to false
                        // once the request ends, either way.
                        actionRunning.value = true
                    }
                    .doFinally {
                        actionRunning.value = false
                    }
                    .subscribe(NoOpConsumer) { actionDone.value = null })
        }
    }

    /**
     * Used as the value consumer, so any result value is discarded.
     */
    private object NoOpConsumer : Consumer<Any> {
        override fun accept(t: Any) {}
    }
}
