/*
 * Injects dependencies into an existing messaging service. Each static method assigns one
 * dependency directly to a field of the service, so those fields must be reachable from this
 * package. The class is abstract and has only static members, so it is never instantiated.
 */
package app.fcm;

import app.data.favorites.FavoritesRepository;
import com.telrarel.downdetector.fcm.FirebaseMessagingService;
import com.telrarel.downdetector.login.UserRepository;

/**
 * Static setters that write straight into the injected fields of FirebaseMessagingService.
 */
public abstract class MessagingServiceInjector {
    public static void injectFavoritesRepository(final FirebaseMessagingService service, final FavoritesRepository favoritesRepository) {
        service.favoritesRepository = favoritesRepository;
    }

    public static void injectUserRepository(final FirebaseMessagingService service, final UserRepository userRepository) {
        service.userRepository = userRepository;
    }
}
