/*
 * A TypeToken subclass recording ArrayList<CreditProduct> so Gson rebuilds lists with the right
 * element type.
 */
package com.mingle.twine.models.converters

import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.CreditProduct

class ArrayListCreditProductConverterCompanionFromCreditProductStringListTypeClosure internal constructor() :
    TypeToken<ArrayList<CreditProduct>>()
