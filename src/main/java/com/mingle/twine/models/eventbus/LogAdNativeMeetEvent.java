/*
 * Holds a single private cancelled flag that starts as false.
 */
package com.mingle.twine.models.eventbus;

public class LogAdNativeMeetEvent {

    private boolean cancelled = false;
}
