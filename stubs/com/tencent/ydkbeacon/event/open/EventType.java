/*
 * Stand-in for the statistics SDK's event kinds.
 */
package com.tencent.ydkbeacon.event.open;

public enum EventType {
    REALTIME
}
