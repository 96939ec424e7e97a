/*
 * Lazily created singleton that implements IDelayReportApi by passing each DelayReport to the
 * shared DelayReportQueue, where it waits until flush runs it.
 */
package app.stat.delay;

import com.tencent.ysdk.module.stat.DelayReport;
import com.tencent.ysdk.module.stat.IDelayReportApi;

public class DelayReportProxy implements IDelayReportApi {

    private static volatile IDelayReportApi instance = null;

    public static IDelayReportApi getInstance() {
        if (instance == null) {
            synchronized (DelayReportProxy.class) {
                if (instance == null) {
                    instance = new DelayReportProxy();
                }
            }
        }

        return instance;
    }

    public void addDelayReport(DelayReport report)
    {
        DelayReportQueue.getInstance().enqueue(report);
    }
}
