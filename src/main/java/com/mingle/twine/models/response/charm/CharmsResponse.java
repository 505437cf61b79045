/*
 * Carries a charms response whose list arrives under either "charms" or "result". Only the list
 * has a getter, so seen_at and meta are parsed but not exposed.
 */
package com.mingle.twine.models.response.charm;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.response.Meta;

import java.util.ArrayList;

public class CharmsResponse {

    /**
     * When both keys are present in one object, Gson keeps the value it reads last.
     */
    @SerializedName(value = "charms", alternate = "result")
    private ArrayList<Charm> charms;
    private String seen_at;
    private Meta meta;

    public ArrayList<Charm> getCharms() {
        return charms;
    }
}
