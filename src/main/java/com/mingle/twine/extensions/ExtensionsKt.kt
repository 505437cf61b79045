/*
 * Adds helpers that post null to a Void LiveData and replace an EditText's filters with one length
 * cap.
 */
package com.mingle.twine.extensions

import android.text.InputFilter
import android.widget.EditText
import androidx.lifecycle.MutableLiveData

fun MutableLiveData<Void?>.emitVoid() {
    this.setValue(null)
}

fun EditText.setMaxLength(max: Int) {
    this.filters = arrayOf(InputFilter.LengthFilter(max))
}
