/*
 * Lets Room keep a SaleEventCampaign in one text column as Gson JSON, converting each way through
 * two static companion functions that map null to null.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mingle.twine.models.SaleEventCampaign

class SaleEventCampaignConverter {

    companion object {
        /**
         * Its type field gives Gson.fromJson SaleEventCampaign as the class to build.
         */
        private class SaleEventCampaignTypeToken : TypeToken<SaleEventCampaign>() {}

        @TypeConverter
        @JvmStatic
        fun serializeSaleEventCampaign(saleEventCampaign: SaleEventCampaign?): String? {
            return if (saleEventCampaign != null) Gson().toJson(saleEventCampaign) else null
        }

        @TypeConverter
        @JvmStatic
        fun deserializeSaleEventCampaign(str: String?): SaleEventCampaign? {
            return if (str != null) Gson().fromJson(
                str,
                SaleEventCampaignTypeToken().type
            ) else null
        }
    }
}
