/*
 * Holds only a private count starting at zero, exposed by no accessor.
 */
package com.mingle.twine.models.response

class PeopleNearMeResponse {

    private var count: Int = 0
}
