package app.data.crash;

import kotlinsupport.g_2;
import kotlinsupport.m_2;

/**
 * Idle and Loading are single shared instances, so they can be compared by identity; Error always
 * holds a non-null throwable.
 */
public abstract class Result {

    public Result(g_2 marker) {
        this();
    }

    private Result() {
    }

    public static final class Idle extends Result {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super((g_2)null);
        }
    }

    public static final class Loading extends Result {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super((g_2)null);
        }
    }

    public static final class Error extends Result {
        private final Throwable throwable;

        public final Throwable getThrowable() {
            return this.throwable;
        }

        public Error(Throwable throwable) {
            super((g_2)null);
            m_2.f(throwable, "throwable");
            this.throwable = throwable;
        }
    }
}
