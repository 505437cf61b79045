/*
 * Immutable event object that carries one message string, fixed at construction.
 */
package com.mingle.global.model.eventbus;

public class ActionTokenInvalidEvent {
    private final String message;

    public ActionTokenInvalidEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
