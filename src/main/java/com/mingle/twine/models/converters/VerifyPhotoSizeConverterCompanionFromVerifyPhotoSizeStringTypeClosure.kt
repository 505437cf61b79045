package com.mingle.twine.models.converters

import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.VerifyPhotoSize

// Gson type token for a verify photo size
class VerifyPhotoSizeConverterCompanionFromVerifyPhotoSizeStringTypeClosure internal constructor() :
    TypeToken<VerifyPhotoSize>()
