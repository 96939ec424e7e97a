/*
 * Holds DelayReport objects in one shared instance, in first-in, first-out order, until flush
 * executes them.
 */
package app.stat.delay;

import com.tencent.ysdk.module.stat.DelayReport;

import java.util.ArrayDeque;
import java.util.Queue;

public class DelayReportQueue {

    private Queue pending = new ArrayDeque<>();

    private volatile static DelayReportQueue instance = null;

    private DelayReportQueue()
    {

    }

    public static DelayReportQueue getInstance() {
        if (instance == null) {
            synchronized (DelayReportQueue.class) {
                if (instance == null) {
                    instance = new DelayReportQueue();
                }
            }
        }
        return instance;
    }

    public void enqueue(DelayReport report)
    {
        // ArrayDeque rejects null, so enqueue(null) throws NullPointerException.
        pending.add(report);
    }

    public void flush()
    {
        // The loop checks for emptiness on each pass, so reports enqueued while another one
        // executes run in the same flush.
        while (!pending.isEmpty())
        {
            DelayReport report = (DelayReport)pending.remove();
            if (report != null) {
                report.execute();
            }
        }
    }
}
