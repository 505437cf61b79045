/*
 * Event type whose instances carry no readable data: its one field is private with no accessor.
 */
package com.mingle.global.model.eventbus;

public class CityCountryUpdatedEvent {
    private String message;
}
