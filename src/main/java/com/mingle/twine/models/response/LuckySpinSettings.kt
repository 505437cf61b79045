/*
 * Immutable settings pair; the list and each of its entries may be null.
 */
package com.mingle.twine.models.response

data class LuckySpinSettings(val lucky_spin_photo: String?,
                             val lucky_spin_rewards: List<String?>?)
