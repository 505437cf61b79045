/*
 * Carries a purchase token and whether that purchase is consumable, in public fields the
 * constructor sets.
 */
package com.mingle.twine.models.eventbus;

public class ConsumeAfterPurchaseEvent {
    public String token;
    public boolean isConsumable;

    public ConsumeAfterPurchaseEvent(String token, boolean isConsumable) {
        this.token = token;
        this.isConsumable = isConsumable;
    }
}
