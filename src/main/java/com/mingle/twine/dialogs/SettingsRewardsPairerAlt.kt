/*
 * Emits a Pair of the fixed settings given in the constructor and each incoming rewards object. It
 * behaves exactly like SettingsRewardsPairer.
 */
package com.mingle.twine.dialogs

import com.mingle.twine.models.response.LuckySpinRewards
import com.mingle.twine.models.response.LuckySpinSettings
import io.reactivex.functions.Function

internal class SettingsRewardsPairerAlt(private val settings: LuckySpinSettings) : Function<LuckySpinRewards, Pair<LuckySpinSettings, LuckySpinRewards>> {
    override fun apply(luckySpinRewards: LuckySpinRewards): Pair<LuckySpinSettings, LuckySpinRewards> {
        return Pair(settings, luckySpinRewards)
    }
}
