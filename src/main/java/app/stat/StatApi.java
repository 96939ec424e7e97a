package app.stat;

import java.util.Map;

/**
 * Contract StatManager forwards to. The module registered as "stat" must implement it.
 */
public interface StatApi {

    boolean reportEvent(String paramString, Map paramMap, boolean paramBoolean);

    boolean reportEventFull(String paramString, boolean paramBoolean1, long paramLong1, long paramLong2, Map paramMap1, Map paramMap2, boolean paramBoolean2);

    String getChannelId();
}
