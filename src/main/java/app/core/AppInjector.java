/*
 * Each static method copies one dependency into a field of the given App and overwrites any
 * earlier value. Crash collection settings go into crashCollectorRepository, a CompanyItemCallback
 * into settings, and a UserRepository into userRepository.
 */
package app.core;

import app.common.CompanyItemCallback;
import app.data.crash.CrashCollectionSettings;
import com.telrarel.downdetector.App;
import com.telrarel.downdetector.login.UserRepository;

public abstract class AppInjector {
    public static void injectCrashCollectorRepository(final App app, final CrashCollectionSettings crashCollectorRepository) {
        app.crashCollectorRepository = crashCollectorRepository;
    }

    public static void injectPreferences(final App app, final CompanyItemCallback preferences) {
        app.settings = preferences;
    }

    public static void injectUserRepository(final App app, final UserRepository userRepository) {
        app.userRepository = userRepository;
    }
}
