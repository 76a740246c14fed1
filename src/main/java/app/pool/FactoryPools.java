/*
 * Builds object pools that wrap an inner I.e_2 pool in LoggingPool. LoggingPool creates a new
 * object through a PoolFactory whenever the inner pool has none, and runs a Resetter on each
 * object before handing it back. createListPool pools ArrayLists and clears them on release, while
 * createSized leaves objects as they are. Objects that implement Poolable also have their state
 * flagged false when taken and true when released.
 */
package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class FactoryPools {
    private static I.e_2 createPool(I.e_2 pool, PoolFactory factory) {
        return createLoggingPool(pool, factory, noopResetter());
    }

    private static I.e_2 createLoggingPool(I.e_2 pool, PoolFactory factory, Resetter resetter) {
        return new LoggingPool(pool, factory, resetter);
    }

    private static final Resetter NOOP_RESETTER = new Resetter() {
        @Override
        public void reset(Object object) {
        }
    };

    private static Resetter noopResetter() {
        return NOOP_RESETTER;
    }

    /**
     * Uses the shared no-op resetter, so a released object comes back later with whatever contents
     * it had.
     */
    public static I.e_2 createSized(int maxSize, PoolFactory factory) {
        return createPool(new I.g_2(maxSize), factory);
    }

    public static I.e_2 createDefault() {
        return createListPool(20);
    }

    public static I.e_2 createListPool(int size) {
        PoolFactory factory = new PoolFactory() {
            @Override
            public List newInstance() {
                return new ArrayList();
            }
        };
        Resetter resetter = new Resetter() {
            @Override
            public void reset(Object object) {
                // Because lists are cleared on release, a list taken later starts empty but keeps
                // the capacity it grew to.
                clearList((List) object);
            }

            public void clearList(List object) {
                object.clear();
            }
        };
        return createLoggingPool(new I.g_2(size), factory, resetter);
    }

    public interface Resetter {
        void reset(Object object);
    }

    public interface PoolFactory {
        Object newInstance();
    }

    public interface Poolable {
        d1.c_2 getState();
    }

    private static final class LoggingPool implements I.e_2 {
        private final PoolFactory creator;
        private final I.e_2 pool;
        private final Resetter resetter;

        LoggingPool(I.e_2 pool, PoolFactory creator, Resetter resetter) {
            this.pool = pool;
            this.creator = creator;
            this.resetter = resetter;
        }

        // Takes an instance from the pool, creating a new one when the pool is empty.
        @Override
        public Object b() {
            Object result = this.pool.b();
            if (result == null) {
                result = this.creator.newInstance();
                // Level 2 is Log.VERBOSE, so the creation message appears only when verbose
                // logging is enabled for the FactoryPools tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getState().b(false);
            }
            return result;
        }

        // Resets the instance and hands it back to the pool.
        @Override
        public boolean a(Object instance) {
            // The state flag is set before the reset, and the inner pool's own return value is
            // passed back to the caller.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getState().b(true);
            }
            this.resetter.reset(instance);
            return this.pool.a(instance);
        }
    }
}
