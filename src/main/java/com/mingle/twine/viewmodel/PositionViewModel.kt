/*
 * Holds a single integer position that starts at 0.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class PositionViewModel(application: Application) : AndroidViewModel(application) {
    private var position = 0

    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }
}
