/*
 * Marker event with no state; only its type is carried to receivers.
 */
package com.mingle.global.model.eventbus;

public class OutOfMemoryEvent {
    public OutOfMemoryEvent() {}
}
