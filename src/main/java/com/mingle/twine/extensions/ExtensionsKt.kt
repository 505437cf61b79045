package com.mingle.twine.extensions

import android.text.InputFilter
import android.widget.EditText
import androidx.lifecycle.t

fun t<Void?>.call() {
    this.o(null)
}

fun EditText.limitLength(max: Int) {
    this.filters = arrayOf(InputFilter.LengthFilter(max))
}
