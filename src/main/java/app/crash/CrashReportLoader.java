/*
 * Collects crash report files from the two arrays that the directories object returns, wraps each
 * file in a report object, and deletes reports by calling remove on each. A null array counts as
 * empty, so hasCrashReports and getReports both work when either array is missing.
 */
package app.crash;

import reports.c_2;
import reports.d_2;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CrashReportLoader {
    private final d2.b_2.c_2 directories;

    public CrashReportLoader(d2.b_2.c_2 directories) {
        this.directories = directories;
    }

    public boolean hasCrashReports() {
        File[] javaReports = directories.b();
        File[] nativeReports = directories.a();
        return (javaReports != null && javaReports.length > 0) ||
                (nativeReports != null && nativeReports.length > 0);
    }

    public void deleteReport(c_2 report) {
        report.remove();
    }

    /**
     * Each element must be a c_2; otherwise the cast throws partway through, and the reports
     * before it have already been removed.
     */
    public void deleteReports(List reports) {
        Iterator it = reports.iterator();
        while (it.hasNext()) {
            deleteReport((c_2) it.next());
        }
    }

    /**
     * Files from the first array come before those of the second in the result, and only the first
     * array's files get a message each. The result is never null: with both arrays null or empty
     * it is an empty list.
     */
    public List getReports() {
        S1.b_2.f().b("Checking for crash reports...");
        File[] javaReports = directories.b();
        File[] nativeReports = directories.a();
        LinkedList reports = new LinkedList();

        if (javaReports != null) {
            for (File file : javaReports) {
                S1.b_2.f().b("Found crash report " + file.getPath());
                reports.add(new d_2(file));
            }
        }
        if (nativeReports != null) {
            for (File file2 : nativeReports) {
                reports.add(new e2.b_2(file2));
            }
        }
        if (reports.isEmpty()) {
            S1.b_2.f().b("No reports found.");
        }
        return reports;
    }
}
