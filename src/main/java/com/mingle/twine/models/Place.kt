package com.mingle.twine.models

/**
 * A city found by the place search
 */
data class Place(val name: String?, val location: String?, val latitude: Double, val longitude: Double) : java.io.Serializable
