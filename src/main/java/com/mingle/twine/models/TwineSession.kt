package com.mingle.twine.models

/**
 * State of the current app session
 */
class TwineSession(var isReady: Boolean, var isPaused: Boolean, var isSynced: Boolean,
                   var isLoggedIn: Boolean, var hasShowVideoTutorial: Boolean)
