/*
 * All three methods end in one StatManager.reportEventFull call and return its result unchanged.
 * reportException goes through reportEvent, so its event is built by eventParams as well and is
 * sent realtime.
 */
package app.stat;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an event from what it is given and hands it to StatManager.reportEventFull. The given
 * params are copied, then the other arguments are put in beside them as strings. An event
 * succeeded when its code is 0.
 */
public class StatReporter {

    public static boolean reportEvent(String name, int code, String msg, Map params, long time, boolean realtime) {
        Map event = eventParams(code, msg, params, time);
        return StatManager.getInstance().reportEventFull(name, code == 0, -1L, -1L, event, null, realtime);
    }

    public static boolean reportEventWithUser(String name, int code, String msg, int platform, String openId, Map params, long time, boolean realtime, ReportType reportType, String extra) {
        Map event = eventParams(code, msg, params, time);
        // These keys are put after eventParams, so they override entries of the same name in
        // params. reportType must not be null, since name() is called on it.
        event.put("platform", String.valueOf(platform));
        event.put("openid", openId);
        event.put("reportType", reportType.name());
        event.put("extra", extra);
        return StatManager.getInstance().reportEventFull(name, code == 0, -1L, -1L, event, null, realtime);
    }

    /**
     * Reports a caught Throwable as a failed "YSDK_Exception" event.
     */
    public static boolean reportException(String tag, Throwable throwable) {
        // The tag and the exception text go in params, and msg repeats String.valueOf(throwable),
        // which is the class name and message, or "null". Code 1 marks the event as failed.
        Map event = new HashMap();
        event.put("tag", tag);
        event.put("exception", String.valueOf(throwable));
        return reportEvent("YSDK_Exception", 1, String.valueOf(throwable), event, System.currentTimeMillis(), true);
    }

    private static Map eventParams(int code, String msg, Map params, long time) {
        Map event = new HashMap();
        if (params != null) {
            // params is copied, so the caller's map is never changed. code, msg and time then
            // overwrite keys of the same name: a params "code" of "x" becomes "0" for code 0.
            event.putAll(params);
        }
        event.put("code", String.valueOf(code));
        event.put("msg", msg);
        event.put("time", String.valueOf(time));
        return event;
    }
}
