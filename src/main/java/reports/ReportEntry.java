/*
 * Holder whose three public final fields, a tag, a message and a report, are set once in the
 * constructor.
 */
package reports;

public class ReportEntry {
    public final String tag;
    public final String message;
    public final Report report;

    public ReportEntry(String tag, String message, Report report) {
        this.tag = tag;
        this.message = message;
        this.report = report;
    }
}
