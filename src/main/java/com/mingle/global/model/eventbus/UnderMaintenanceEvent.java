/*
 * Immutable event holding a maintenance message plus start and end times. Each value is set once
 * in the constructor and read back through getters; the times are longs, like ErrorModel's.
 */
package com.mingle.global.model.eventbus;

public class UnderMaintenanceEvent {
    private final String message;
    private final long startTime;
    private final long endTime;

    public UnderMaintenanceEvent(String message, long startTime, long endTime) {
        this.message = message;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getMessage() {
        return message;
    }

    public long getStartTime() {
        return startTime;
    }
}
