/*
 * Immutable holder of one nullable text value, kept unparsed as a string.
 */
package com.mingle.twine.models.response

data class LuckySpinClaimResponse(val next_lucky_spin_time: String?)
