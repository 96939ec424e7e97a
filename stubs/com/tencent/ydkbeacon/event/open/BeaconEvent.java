/*
 * Stand-in for the statistics SDK's event: app key (the started one when unset), code, type,
 * params and whether it succeeded.
 */
package com.tencent.ydkbeacon.event.open;

import java.util.Map;

public class BeaconEvent {

    String appKey;

    String code;

    EventType type;

    Map params;

    boolean succeed;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private final BeaconEvent event = new BeaconEvent();

        public Builder withAppKey(String appKey) {
            event.appKey = appKey;
            return this;
        }

        public Builder withCode(String code) {
            event.code = code;
            return this;
        }

        public Builder withType(EventType type) {
            event.type = type;
            return this;
        }

        public Builder withParams(Map params) {
            event.params = params;
            return this;
        }

        public Builder withIsSucceed(boolean succeed) {
            event.succeed = succeed;
            return this;
        }

        public BeaconEvent build() {
            return event;
        }
    }
}
