/*
 * A TypeToken subclass that records ArrayList<AvailableItem> so Gson keeps the element type.
 */
package com.mingle.twine.models.converters

import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.AvailableItem

class ArrayListAvailableItemConverterCompanionFromArrayListStringListTypeClosure internal constructor() :
    TypeToken<ArrayList<AvailableItem>>()
