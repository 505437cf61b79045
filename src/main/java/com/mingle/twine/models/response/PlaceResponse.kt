package com.mingle.twine.models.response

import com.mingle.twine.models.Place

/**
 * Summary: Get List of Places.
 */

data class PlaceResponse(val cities: List<Place>?)
