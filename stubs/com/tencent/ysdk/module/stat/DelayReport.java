/*
 * Stand-in for the shell's public delayed report: work the core runs once it has started.
 */
package com.tencent.ysdk.module.stat;

public interface DelayReport {

    void execute();
}
