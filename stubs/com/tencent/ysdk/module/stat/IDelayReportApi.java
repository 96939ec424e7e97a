/*
 * Stand-in for the shell's public interface that takes delayed reports.
 */
package com.tencent.ysdk.module.stat;

public interface IDelayReportApi {

    void addDelayReport(DelayReport report);
}
