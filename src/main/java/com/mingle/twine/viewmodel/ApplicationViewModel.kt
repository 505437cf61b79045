/*
 * Declares an AndroidViewModel with no state or behaviour beyond its Application.
 */
package com.mingle.twine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class ApplicationViewModel(application: Application) : AndroidViewModel(application)
