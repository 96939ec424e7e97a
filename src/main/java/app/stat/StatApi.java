/*
 * The stat module's reporting calls. StatReporter always passes -1 for elapse and paramLong2 and
 * null for extraParams.
 */
package app.stat;

import java.util.Map;

/**
 * Contract StatManager forwards to. The module registered as "stat" must implement it.
 */
public interface StatApi {

    boolean reportEvent(String name, Map params, boolean realtime);

    boolean reportEventFull(String name, boolean succeed, long elapse, long paramLong2, Map params, Map extraParams, boolean realtime);

    String getChannelId();
}
