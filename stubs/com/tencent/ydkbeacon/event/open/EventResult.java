/*
 * Stand-in for the statistics SDK's answer to a report.
 */
package com.tencent.ydkbeacon.event.open;

public class EventResult {

    private final boolean success;

    EventResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
