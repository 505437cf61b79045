/*
 * Holds only an empty companion object, so it defines no conversions itself.
 */
package com.mingle.twine.models.converters

class CreditRuleConverter {
    companion object
}
