package com.mingle.twine.models.converters

import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.SpendCreditRule

// Gson type token for a list of spend credit rules
class SpendCreditRuleConverterCompanionFromSpendCreditRuleStringListTypeClosure internal constructor() :
    TypeToken<ArrayList<SpendCreditRule>>()
