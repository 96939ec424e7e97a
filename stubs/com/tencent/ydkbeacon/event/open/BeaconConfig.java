/*
 * Stand-in for the statistics SDK's start configuration (defaults only).
 */
package com.tencent.ydkbeacon.event.open;

public class BeaconConfig {

    public static class Builder {

        public BeaconConfig build() {
            return new BeaconConfig();
        }
    }
}
