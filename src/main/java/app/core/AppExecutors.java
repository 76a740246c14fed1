/*
 * Bundles three executors so callers choose where work runs: disk, network or the main thread.
 * Either the caller passes all three in, or the no-argument constructor builds defaults. The
 * getters then return those same instances for the object's whole lifetime.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;

    public AppExecutors(
            final Executor diskIO,
            final Executor networkIO,
            final Executor mainThread) {

        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }


    public final Executor getDiskIO() {
        return diskIO;
    }

    public final Executor getNetworkIO() {
        return networkIO;
    }

    public final Executor getMainThread() {
        return mainThread;
    }

    /**
     * Instantiates a new AppExecutors.
     *
     */
    public AppExecutors() {
        // By default one disk thread runs tasks one at a time in submission order. The network
        // pool runs up to three tasks at once and queues the rest.
        this(Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    // Runs tasks on the main thread's looper.
    private static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(final Runnable command) {
            handler.post(command);
        }
    }
}
