/*
 * Models the state of an operation. Idle, Loading and Success are single shared instances, and
 * Error carries the Throwable that ended the operation. Because those three states have one
 * instance each, they can be compared by reference, while each Error is a new object.
 */
package app.data.crash;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result {

    // Kotlin callers use Idle, Loading and Success as values (Result.Idle); these fields are the
    // same instances as Idle.INSTANCE, Loading.INSTANCE and Success.INSTANCE.
    public static final Idle Idle = Result.Idle.INSTANCE;
    public static final Loading Loading = Result.Loading.INSTANCE;
    public static final Success Success = Result.Success.INSTANCE;

    public Result(DefaultConstructorMarker marker) {
        this();
    }

    private Result() {
    }

    public static final class Idle extends Result {
        /**
         * Created once when the class loads. The private constructor keeps it the only Idle.
         */
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class Loading extends Result {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class Success extends Result {
        public static final Success INSTANCE = new Success();

        private Success() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class Error extends Result {
        private final Throwable throwable;

        public final Throwable getThrowable() {
            return this.throwable;
        }

        public Error(Throwable throwable) {
            super((DefaultConstructorMarker)null);
            // The throwable must not be null; Intrinsics throws if it is.
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.throwable = throwable;
        }
    }
}
