/*
 * An empty class whose companion object declares no members.
 */
package com.mingle.twine.models.converters

class VerifyPhotoSizeConverter {

    companion object
}
