/*
 * One kind of report; StatReporter puts its name() into the event as the reportType value.
 */
package app.stat;

public enum ReportType {
    Default
}
