package app.data.crash;

import com.google.firebase.crashlytics.c_2;

import kotlinsupport.g_2;
import kotlinsupport.m_2;

public final class CrashlyticsLogTree extends T5.a_2.c_2 {
    public static final Companion Companion = new Companion((g_2)null);

    // Only warnings and above (not verbose, debug or info) are forwarded to Crashlytics
    @Override
    protected void l(int priority, String tag, String message, Throwable t) {
        m_2.f(message, "message");
        // These match android.util.Log VERBOSE, DEBUG and INFO; any other value, including unknown
        // ones, is forwarded.
        if (priority != 2 && priority != 3 && priority != 4) {
            c_2.a().e("priority", priority);
            String tagNumber = tag;
            // A null tag is recorded as the text "null".
            if (tag == null) {
                tagNumber = "null";
            }
            c_2.a().f("tag", tagNumber);
            c_2.a().f("message", message);
            if (t == null) {
                // With no throwable, a new Exception carrying the message is recorded, so its
                // stack trace starts here.
                c_2.a().c((Throwable)(new Exception(message)));
            } else {
                c_2.a().c(t);
            }
        }
    }

    public static final class Companion {
        public Companion(g_2 marker) {
            this();
        }

        private Companion() {
        }
    }
}
