/*
 * Common view of a stored crash report of either type, giving its identifier, files, metadata
 * where present, and a way to delete it.
 */
package reports;

import java.io.File;
import java.util.Map;

public interface Report {

    public static enum ReportType {
        JAVA,
        NATIVE;
    }

    ReportType getType();

    Map getMetadata();

    String getIdentifier();

    File getFile();

    File[] getFiles();

    String getFileName();

    void remove();
}
