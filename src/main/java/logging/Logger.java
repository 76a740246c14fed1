/*
 * Static calls forward to Timber, so nothing is written until install plants at least one tree;
 * the Throwable overloads hand the exception to Timber along with the message and its format
 * arguments. DebugLogger is a tree that swaps the tag Timber gives for the simple name of the
 * first caller outside Timber and this class.
 */
package logging;

import timber.log.Timber;

/**
 * The app's logger: static calls that go to the Timber trees planted with install.
 */
public final class Logger {
    private Logger() {
    }

    /**
     * Logs to logcat, tagged with the class that called Logger.
     */
    public static class DebugLogger extends Timber.DebugTree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // A new Throwable's stack runs outward from here; frames in timber.log and in Logger
            // or its nested classes (whose names start with Logger's name) are skipped, so the
            // first frame left is the code that called Logger, and createStackElementTag turns its
            // class into the tag.
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                String name = element.getClassName();
                if (!name.startsWith("timber.log.") && !name.startsWith(Logger.class.getName())) {
                    tag = createStackElementTag(element);
                    break;
                }
            }
            // If every frame was skipped, the tag Timber passed in stays.
            super.log(priority, tag, message, t);
        }
    }

    public static void install(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static void verbose(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void info(Throwable t, String message, Object... args) {
        Timber.i(t, message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void warn(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }

    public static void warning(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void log(Throwable t, String message) {
        Timber.e(t, message);
    }

    public static void logError(Throwable t, String message) {
        Timber.e(t, message);
    }

    public static void report(Throwable t) {
        Timber.e(t);
    }
}
