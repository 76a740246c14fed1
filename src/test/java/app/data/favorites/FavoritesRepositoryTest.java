/*
 * Runs under the app's own application class, since App is cast and its userRepository is used.
 * create builds a FavoritesRepository on a new in-memory database, kept in db for closing, and
 * each test drains the main looper so the repository's sign-in work has run before the checks.
 */
package app.data.favorites;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.room.Room;

import com.google.firebase.auth.FirebaseAuth;
import com.telrarel.downdetector.App;
import com.telrarel.downdetector.api.models.UserTeam;
import com.telrarel.downdetector.db.DownDetectorDb;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Optional;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.AppExecutors;
import session.UserSession;

/**
 * The favourites' account on the Firebase Auth stand-in: how it is created and signed in to.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesRepositoryTest {
    private DownDetectorDb db;

    @After
    public void closeDb() {
        db.close();
    }

    private FavoritesRepository create() {
        App app = (App) RuntimeEnvironment.getApplication();
        db = Room.inMemoryDatabaseBuilder(app, DownDetectorDb.class).allowMainThreadQueries().build();
        return new FavoritesRepository(app.userRepository, db.companyDao(), new AppExecutors(), app);
    }

    @Test
    public void theAnonymousAccountsPasswordIsNotTakenFromItsEmail() {
        create();
        // Lets the account set-up posted to the main looper finish, so the email and password are
        // stored in firebase_preferences.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("firebase_preferences", 0);
        String email = prefs.getString("FIREBASE_USER_EMAIL", null);
        // A password cut from the stored email must fail while the stored password succeeds.
        // isSuccessful is read at once, so these Tasks are already complete when returned.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, email.substring(13, email.indexOf('@'))).isSuccessful());
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, prefs.getString("FIREBASE_USER_PASSWORD", null)).isSuccessful());
    }

    @Test
    public void aSignInAndACreationThatBothFailAreNotTriedAgainAndAgain() throws Exception {
        // bob's account exists with another password, and nobody is signed in (as at a first start)
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("bob@enterprise.statuswatch.example", "another-password");
        // Clearing the private currentUser field leaves the account created above in place but
        // nobody signed in.
        Field current = FirebaseAuth.class.getDeclaredField("currentUser");
        current.setAccessible(true);
        current.set(FirebaseAuth.getInstance(), null);
        // The session is published and delivered before the repository exists, so the repository
        // starts with this user known.
        UserTeam team = new UserTeam(2, "Support desk");
        ((App) RuntimeEnvironment.getApplication()).userRepository.getCurrentUserSubject()
                .onNext(Optional.of(new UserSession("bob", Collections.singletonList(team), team)));
        shadowOf(Looper.getMainLooper()).idle();

        create();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 100 tasks run. A repository that posted a new attempt after every failed sign-in
        // and creation would never let the looper idle, so the loop would stop at 100 and the
        // assertion would fail.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
    }
}
