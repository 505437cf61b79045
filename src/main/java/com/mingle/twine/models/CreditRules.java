/*
 * Splits credit rules into a set for female users and a set for all others; either may be null
 * when not supplied.
 */
package com.mingle.twine.models;

import java.io.Serializable;

public class CreditRules implements Serializable {
    private CreditRule female;
    private CreditRule others;

    public CreditRules() { }

    public CreditRule getFemale() {
        return female;
    }

    public CreditRule getOthers() {
        return others;
    }
}
