/*
 * Wraps a single Throwable in a final public field for subscribers.
 */
package com.mingle.twine.models.eventbus;

public class DeepImpactEvent {
    public final Throwable t;

    public DeepImpactEvent(Throwable t) {
        this.t = t;
    }
}
