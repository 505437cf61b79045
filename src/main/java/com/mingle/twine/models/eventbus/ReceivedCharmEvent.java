/*
 * Carries one Charm object, which is null until setCharm is called.
 */
package com.mingle.twine.models.eventbus;

import com.mingle.twine.models.Charm;

public class ReceivedCharmEvent {

    private Charm charm;

    public Charm getCharm() {
        return charm;
    }

    public void setCharm(Charm charm) {
        this.charm = charm;
    }

}
