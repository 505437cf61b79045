/*
 * A TypeToken subclass that hands Gson the CreditRule type for parsing.
 */
package com.mingle.twine.models.converters

import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.CreditRule

class CreditRuleConverterCompanionFromCreditRuleStringTypeClosure internal constructor() :
    TypeToken<CreditRule>()
