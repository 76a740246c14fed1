/*
 * Describes a crash report stored as one file, identified by the file name without its extension,
 * with a copy of the metadata taken at construction. getFiles returns a one-element array holding
 * that file, and remove deletes it.
 */
package reports;

import crashlog.Logger;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JavaReport implements Report {
    private final File file;
    private final File[] files;
    private final Map metadata;

    public JavaReport(File file) {
        this(file, Collections.emptyMap());
    }

    @Override
    public Report.ReportType getType() {
        return Report.ReportType.JAVA;
    }

    @Override
    public Map getMetadata() {
        // Wraps the private copy made in the constructor, so later changes to the caller's map do
        // not reach the report and callers cannot change it.
        return Collections.unmodifiableMap(this.metadata);
    }

    @Override
    public String getIdentifier() {
        // For example "crash-12.json" gives "crash-12"; a name with no dot makes lastIndexOf
        // return -1 and substring throw.
        String fileName = getFileName();
        // file name without its extension
        return fileName.substring(0, fileName.lastIndexOf(46));
    }

    @Override
    public File getFile() {
        return this.file;
    }

    @Override
    public File[] getFiles() {
        return this.files;
    }

    @Override
    public String getFileName() {
        return getFile().getName();
    }

    @Override
    public void remove() {
        Logger logger = Logger.getInstance();
        logger.debug("Removing report at " + this.file.getPath());
        this.file.delete();
    }

    public JavaReport(File file, Map metadata) {
        this.file = file;
        this.files = new File[]{file};
        this.metadata = new HashMap(metadata);
    }
}
