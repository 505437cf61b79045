/*
 * Immutable reward record; text fields may be null, while userId and reward_index are non-null
 * Int.
 */
package com.mingle.twine.models.response

data class LuckySpinRewards(val id: String?, val message: String?, val icon: String?,
                            val reward_type: String?, val userId: Int,
                            val reward_index: Int)
