/*
 * Describes a crash report stored as a directory: its name is the identifier and its entries are
 * the report files. There is no single file, file name or metadata, so those getters return null.
 * remove deletes each listed entry, then the directory.
 */
package reports;

import crashlog.Logger;

import java.io.File;
import java.util.Map;

public class NativeReport implements Report {
    private final File file;

    public NativeReport(File file) {
        this.file = file;
    }

    @Override
    public Report.ReportType getType() {
        return Report.ReportType.NATIVE;
    }

    @Override
    public Map getMetadata() {
        return null;
    }

    @Override
    public String getIdentifier() {
        return this.file.getName();
    }

    @Override
    public File getFile() {
        return null;
    }

    @Override
    public File[] getFiles() {
        return this.file.listFiles();
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public void remove() {
        File[] reportFiles = getFiles();
        // listFiles returns null when the path is not a readable directory, and the empty array
        // then skips the loop; the directory delete below only succeeds once the directory is
        // empty.
        for (File reportFile : reportFiles != null ? reportFiles : new File[0]) {
            Logger logger = Logger.getInstance();
            logger.debug("Removing native report file at " + reportFile.getPath());
            reportFile.delete();
        }
        Logger logger = Logger.getInstance();
        logger.debug("Removing native report directory at " + this.file);
        this.file.delete();
    }
}
