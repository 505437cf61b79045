/*
 * An empty class whose companion object holds no members.
 */
package com.mingle.twine.models.converters

class SpendCreditRuleConverter {

    companion object
}
