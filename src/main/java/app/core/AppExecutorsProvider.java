/*
 * Dagger factory whose shared singleton builds a new default AppExecutors on every get call.
 */
package app.core;

public final class AppExecutorsProvider implements dagger.internal.Factory<AppExecutors> {
    private static final AppExecutorsProvider instance = new AppExecutorsProvider();

    public static AppExecutorsProvider getInstance() {
        return instance;
    }

    @Override
    public AppExecutors get() {
        return new AppExecutors();
    }
}
