/*
 * Timber tree that turns log calls at warning level and above into Crashlytics non-fatal reports.
 * It first sets priority, tag and message as custom keys so they are attached to the report.
 */
package app.data.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CrashlyticsLogTree extends timber.log.Timber.Tree {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    // Only warnings and above (not verbose, debug or info) are forwarded to Crashlytics
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (priority != 2 && priority != 3 && priority != 4) {
            FirebaseCrashlytics.getInstance().setCustomKey("priority", priority);
            String tagNumber = tag;
            // A null tag is stored as the text "null" rather than skipped.
            if (tag == null) {
                tagNumber = "null";
            }
            FirebaseCrashlytics.getInstance().setCustomKey("tag", tagNumber);
            FirebaseCrashlytics.getInstance().setCustomKey("message", message);
            // With no throwable, the message is wrapped in a new Exception, whose stack trace
            // starts in this method.
            if (t == null) {
                FirebaseCrashlytics.getInstance().recordException((Throwable)(new Exception(message)));
            } else {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
