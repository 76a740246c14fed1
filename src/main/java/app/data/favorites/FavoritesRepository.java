/*
 * Keeps the user's favorite company ids in a set stored in SharedPreferences, publishes copies
 * through a BehaviorSubject, and mirrors each change to the Firebase realtime database when signed
 * in. Anonymous and enterprise users keep their ids under separate preference keys; the key
 * depends on whether a scrambled username is stored. The constructor loads the ids, subscribes to
 * the user and team-company streams, then signs in. A sign-in, or a successful account creation,
 * ends in onAuthComplete, which keeps the Firebase user and database reference, writes the
 * messaging token and checks team companies. That check starts one FavoriteStatusListener per
 * company; the listeners share the teamCompanies list under lock, and the one that empties it
 * saves.
 */
package app.data.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import app.companies.CompanyOverviewStore;
import app.core.AppExecutors;
import app.data.crash.StringScrambler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telrarel.downdetector.api.models.CompanyBasicInfo;
import com.telrarel.downdetector.api.models.TeamCompany;
import com.telrarel.downdetector.login.UserRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.StringsKt;

import logging.Logger;

import kotlin.jvm.optionals.OptionalsKt;

import session.UserSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import okhttp3.internal.Util;

public final class FavoritesRepository {
   public static final FavoritesRepository.Companion Companion = new FavoritesRepository.Companion((DefaultConstructorMarker)null);
   private final CompanyOverviewStore overviewDao;
   private final AppExecutors appExecutors;
   private final Context context;
   /**
    * Holds the dashboard id for companies that have one and the company id otherwise. It is
    * changed from disk-IO tasks and from database listeners.
    */
   private final Set favouriteIds;
   /**
    * Only saveFavorites pushes to it, each time with a separate copy, so subscribers do not see
    * later changes to favouriteIds until the next save.
    */
   private final BehaviorSubject favouritesSubject;
   /**
    * Team companies whose favorite status has not been read yet. It is null until the first stream
    * emission, is shortened by each listener response, and is guarded by lock.
    */
   private List teamCompanies;
   private final Object lock;
   /**
    * database and firebaseUser stay null until onAuthComplete and are cleared by handleLogin;
    * while they are null, database writes are skipped.
    */
   private DatabaseReference database;
   private FirebaseUser firebaseUser;
   private OnCompleteListener completeListener;

   public FavoritesRepository(UserRepository userRepository, CompanyOverviewStore overviewDao, AppExecutors appExecutors, Context context) {
      this.overviewDao = overviewDao;
      this.appExecutors = appExecutors;
      this.context = context;
      // The ids are loaded into a local set before the subject is created, so the subject's
      // default value already contains them; loading needs context, which is assigned just above.
      Set ids = (Set)(new LinkedHashSet());
      this.loadFavorites(ids);
      this.favouriteIds = ids;
      BehaviorSubject subject = BehaviorSubject.createDefault(CollectionsKt.toSet((Iterable)this.favouriteIds));
      this.favouritesSubject = subject;
      this.lock = new Object();
      this.completeListener = task -> onAuthComplete(this, task);
      // Moves a username stored in plain form to the scrambled key and deletes the old key in the
      // same edit, so a later start finds no old key.
      String previouslyUnobfuscatedUsername = this.getFavoritePreferences().getString("com.telrarel.downdetector.prefs.favourites.enterprise.username", (String)null);
      if (previouslyUnobfuscatedUsername != null) {
         Logger.info("Unobfuscated username found, moving it over to the obfuscated storage.");
         this.getFavoritePreferences().edit().putString("com.telrarel.downdetector.prefs.favourites.enterprise.obfuscated_username", StringScrambler.scramble(previouslyUnobfuscatedUsername)).remove("com.telrarel.downdetector.prefs.favourites.enterprise.username").apply();
      }

      // The user stream drives handleLogin with the session username, or with null when the
      // Optional is empty. The team-company stream stores each list and checks it.
      SubscribersKt.subscribeBy(userRepository.getCurrentUserSubject(), (Function1)UserInfoErrorLogger.INSTANCE, (Function0)(() -> Unit.INSTANCE), (Function1)(new UserInfoConsumer()));
      SubscribersKt.subscribeBy(userRepository.getTeamCompaniesSubject(), (Function1)TeamCompaniesErrorLogger.INSTANCE, (Function0)(() -> Unit.INSTANCE), (Function1)(new TeamCompaniesConsumer()));
      Logger.info("User has enabled notifications: " + this.isNotificationsEnabled());
      // A null stored username means the anonymous account is used.
      this.authenticate(this.getStoredUsername());
   }

   /**
    * Both branches first clear the current user's token node and drop firebaseUser and database.
    * Favorite writes are then skipped until the new sign-in reaches onAuthComplete.
    */
   private final void handleLogin(String username) {
      FirebaseUser user;
      if (username != null) {
         user = this.firebaseUser;
         if (user != null) {
            DatabaseReference database = this.database;
            if (database != null) {
               DatabaseReference tokenReference = database.child("users/" + user.getUid() + "/token");
               if (tokenReference != null) {
                  tokenReference.setValue((Object)null);
               }
            }
         }

         this.firebaseUser = null;
         this.database = null;
         this.storeObfuscatedUsername(username);
         this.authenticate(username);
         // Reloading after storing the username makes loadFavorites read the enterprise key.
         this.loadFavorites(this.favouriteIds);
         Logger.info("Enterprise user has been logged in with favorites. Team companies will be processed soon.");
      } else {
         user = this.firebaseUser;
         if (user != null) {
            DatabaseReference database = this.database;
            if (database != null) {
               DatabaseReference tokenReference = database.child("users/" + user.getUid() + "/token");
               if (tokenReference != null) {
                  tokenReference.setValue((Object)null);
               }
            }
         }

         this.firebaseUser = null;
         this.database = null;
         this.authenticate((String)null);
         // Logging out deletes the enterprise favorites. The later reload reads the anonymous key
         // because the username is cleared first.
         this.getFavoritePreferences().edit().remove("com.telrarel.downdetector.prefs.company.favourites.enterprise").apply();
         this.storeObfuscatedUsername((String)null);
         this.loadFavorites(this.favouriteIds);
         Logger.info("Enterprise user has been logged out with favorites.");
      }

   }

   private final void storeObfuscatedUsername(String username) {
      // putString with null removes the entry, so getStoredUsername then returns null.
      String scrambled = username != null ? StringScrambler.scramble(username) : null;
      this.getFavoritePreferences().edit().putString("com.telrarel.downdetector.prefs.favourites.enterprise.obfuscated_username", scrambled).apply();
   }

   /**
    * authenticate passes false with the stored anonymous email and true with an enterprise
    * address.
    */
   private final void signIn(String emailOrUsername, boolean isEmail) {
      String password;
      // The anonymous account's password is the random one stored at its creation (accounts made
      // before it was stored keep the one taken from their name); an enterprise one is its name.
      if (!isEmail) {
         List parts = StringsKt.split(emailOrUsername, new char[] {'@'}, false, 0);
         String firstPart = (String)parts.get(0);
         password = this.getFirebasePreferences().getString("FIREBASE_USER_PASSWORD", firstPart.substring(13));
      } else {
         if (!isEmail) {
            throw new NoWhenBranchMatchedException();
         }

         password = (String)StringsKt.split(emailOrUsername, new char[] {'@'}, false, 0).get(0);
      }

      // Firebase Auth rejects passwords shorter than six characters, so short ones are padded with
      // underscores; for example, "abc" becomes "abc___".
      if (password.length() < 6) {
         password = StringsKt.padEnd(password, 6, '_');
      }

      // The result goes to onAuthComplete whatever the outcome; if that finds no current user, it
      // creates an account.
      FirebaseAuth.getInstance().signInWithEmailAndPassword(emailOrUsername, password).addOnCompleteListener(this.completeListener);
      Logger.debug("User signed in with username: " + emailOrUsername);
   }

   /**
    * Needs a signed-in user and a database reference. It iterates an immutable copy, so a
    * setTeamCompanies call during the loop does not disturb it, and it attaches one single-value
    * listener per company at that company's services-dashboard node for this user.
    */
   private final void checkTeamCompanies() {
      FirebaseUser user = this.firebaseUser;
      DatabaseReference database = this.database;
      if (user != null && database != null) {
         List companies = this.teamCompanies;
         if (companies != null) {
            companies = Util.toImmutableList(companies);
            if (companies != null) {
               Iterator iterator = companies.iterator();

               while(iterator.hasNext()) {
                  TeamCompany teamCompany = (TeamCompany)iterator.next();
                  database.child("services-dashboard/" + teamCompany.getId() + "/" + user.getUid()).addListenerForSingleValueEvent(new FavoriteStatusListener(teamCompany, this));
               }
            }
         }
      } else {
         // Called too early, it only warns; onAuthComplete calls it again once a list has arrived.
         Logger.warn("Unable to check team companies. User ready: " + (user != null) + ", database ready: " + (database != null));
      }
   }

   /**
    * With no username, the stored anonymous email signs in, or a new anonymous account is made
    * when none is stored. An enterprise name without '@' gets the enterprise domain appended.
    */
   private final void authenticate(String obfuscatedUsername) {
      String email;
      if (obfuscatedUsername == null) {
         email = this.getFirebasePreferences().getString("FIREBASE_USER_EMAIL", "");
         if (email != null && email.length() != 0) {
            this.signIn(email, false);
         } else {
            Logger.warn("Anonymous user does not exist.");
            this.createUser((String)null);
         }
      } else {
         if (!StringsKt.contains(obfuscatedUsername, '@', false)) {
            email = obfuscatedUsername + "@enterprise.statuswatch.example";
         } else {
            email = obfuscatedUsername;
         }

         this.signIn(email, true);
      }

   }

   private final void createUser(String obfuscatedUsername) {
      String email;
      String password;
      if (obfuscatedUsername == null) {
         // The random email and password are stored before the asynchronous creation, so later
         // starts can sign in with them.
         String uuid = UUID.randomUUID().toString();
         email = uuid + "@statuswatch.example";
         password = UUID.randomUUID().toString();
         SharedPreferences sharedPreferences = this.getFirebasePreferences();
         SharedPreferences.Editor editor = sharedPreferences.edit();
         editor.putString("FIREBASE_USER_EMAIL", email);
         editor.putString("FIREBASE_USER_PASSWORD", password);
         editor.apply();
      } else {
         if (StringsKt.contains(obfuscatedUsername, '@', false)) {
            email = obfuscatedUsername;
         } else {
            email = obfuscatedUsername + "@enterprise.statuswatch.example";
         }

         // substringBefore returns the whole name when it has no '@'; for example, "abc@x" gives
         // "abc".
         password = StringsKt.substringBefore(obfuscatedUsername, '@', obfuscatedUsername);
      }

      String paddedPassword = password;
      if (password.length() < 6) {
         paddedPassword = StringsKt.padEnd(password, 6, '_');
      }

      // A failed creation is not followed by another one (onAuthComplete would create again).
      FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, paddedPassword).addOnCompleteListener(task -> {
         if (task.isSuccessful()) {
            // Success joins the sign-in path, so onAuthComplete sets up the new account.
            this.completeListener.onComplete(task);
         } else {
            Logger.warn(task.getException(), "Unable to create the user.");
         }
      });
      Logger.info("User created with email: " + email);
   }

   /**
    * Clears target and refills it from the key chosen by the stored username; an entry that is not
    * a whole number makes parseInt throw.
    */
   private final void loadFavorites(Set target) {
      String username = this.getStoredUsername();
      Set favoritePrefs = username == null ? this.getFavoritePreferences().getStringSet("com.telrarel.downdetector.prefs.company.favourite.%s", SetsKt.emptySet()) : this.getFavoritePreferences().getStringSet("com.telrarel.downdetector.prefs.company.favourites.enterprise", SetsKt.emptySet());
      target.clear();
      if (favoritePrefs != null) {
         Iterator iterator = ((Iterable)favoritePrefs).iterator();

         while(iterator.hasNext()) {
            String id = (String)iterator.next();
            target.add(Integer.parseInt(id));
         }
      }

   }

   /**
    * The listeners and TeamCompaniesConsumer hold getLock() while reading or replacing this list.
    */
   public final List getTeamCompanies() {
      return this.teamCompanies;
   }

   public final void setTeamCompanies(List teamCompanies) {
      this.teamCompanies = teamCompanies;
   }

   public final Object getLock() {
      return this.lock;
   }

   /**
    * Returns the unscrambled username, or null when none is stored.
    */
   private final String getStoredUsername() {
      String stored = this.getFavoritePreferences().getString("com.telrarel.downdetector.prefs.favourites.enterprise.obfuscated_username", (String)null);
      String username = stored;
      if (stored != null) {
         username = StringScrambler.unscramble(stored);
      }

      return username;
   }

   private final SharedPreferences getFavoritePreferences() {
      // Mode 0 is Context.MODE_PRIVATE.
      return this.context.getSharedPreferences("com.telrarel.downdetector.prefs.name.company", 0);
   }

   private final SharedPreferences getFirebasePreferences() {
      return this.context.getSharedPreferences("firebase_preferences", 0);
   }

   // Enterprise users always receive notifications; others only with an alert subscription.
   private final boolean isNotificationsEnabled() {
      if (this.getStoredUsername() == null) {
         Context context = this.context;
         // A missing subscription state defaults to -1 and counts as no subscription.
         if (context.getSharedPreferences("com.telrarel.downdetector.prefs.name.alerts", 0).getInt("com.telrarel.downdetector.prefs.alerts.subscription.state", -1) <= -1) {
            return false;
         }
      }

      return true;
   }

   /**
    * Runs on the disk-IO executor. For company 42 with dashboard 7: visibility is set for (42, 7),
    * id 7 is saved, and services-dashboard/7/ plus the user id is set to 1. Without a dashboard:
    * visibility is set for (42, -1), id 42 is saved, and services/42/ plus the user id is set to
    * 1.
    */
   private final void doAddFavorite(int companyId, Integer dashboardId) {
      this.overviewDao.setVisibility(companyId, dashboardId != null ? dashboardId.intValue() : -1, true);
      if (dashboardId != null) {
         companyId = dashboardId.intValue();
      }

      this.favouriteIds.add(companyId);
      // Saving before the database write updates preferences and subscribers even when not signed
      // in.
      this.saveFavorites();
      FirebaseUser user = this.firebaseUser;
      if (user != null) {
         String path;
         if (dashboardId != null) {
            path = "services-dashboard/";
         } else {
            path = "services/";
         }

         DatabaseReference database = this.database;
         if (database != null) {
            DatabaseReference favoriteReference = database.child(path + companyId + "/" + user.getUid());
            if (favoriteReference != null) {
               favoriteReference.setValue(1);
            }
         }
      }

   }

   /**
    * Mirrors doAddFavorite; setting the node to null deletes it from the database.
    */
   private final void doRemoveFavorite(int companyId, Integer dashboardId) {
      this.overviewDao.setVisibility(companyId, dashboardId != null ? dashboardId.intValue() : -1, false);
      int favoriteId;
      if (dashboardId != null) {
         favoriteId = dashboardId.intValue();
      } else {
         favoriteId = companyId;
      }

      this.favouriteIds.remove(favoriteId);
      this.saveFavorites();
      FirebaseUser user = this.firebaseUser;
      if (user != null) {
         String path;
         if (dashboardId != null) {
            path = "services-dashboard/";
         } else {
            path = "services/";
         }

         DatabaseReference database = this.database;
         if (database != null) {
            DatabaseReference favoriteReference = database.child(path + favoriteId + "/" + user.getUid());
            if (favoriteReference != null) {
               favoriteReference.setValue((Object)null);
            }
         }
      }

   }

   /**
    * Writes the ids as decimal strings under the key for the current user, applies the edit
    * asynchronously, then emits a copy of the set.
    */
   private final void saveFavorites() {
      SharedPreferences sharedPreferences = this.getFavoritePreferences();
      SharedPreferences.Editor editor = sharedPreferences.edit();
      Iterable ids = (Iterable)this.favouriteIds;
      // The size argument only sets the list's starting capacity.
      Collection stringValues = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10)));
      Iterator iterator = ids.iterator();

      while(iterator.hasNext()) {
         int id = ((Number)iterator.next()).intValue();
         stringValues.add(String.valueOf(id));
      }

      Set stringIds = CollectionsKt.toSet(stringValues);
      String username = this.getStoredUsername();
      if (username == null) {
         editor.putStringSet("com.telrarel.downdetector.prefs.company.favourite.%s", stringIds);
      } else {
         editor.putStringSet("com.telrarel.downdetector.prefs.company.favourites.enterprise", stringIds);
      }

      editor.apply();
      this.favouritesSubject.onNext(CollectionsKt.toSet((Iterable)this.favouriteIds));
   }

   /**
    * Does nothing before sign-in; with notifications off, it clears the token instead of storing
    * it.
    */
   public final void updateMessagingToken(String newToken) {
      FirebaseUser user = this.firebaseUser;
      if (user != null) {
         DatabaseReference database = this.database;
         if (database != null) {
            DatabaseReference tokenReference = database.child("users/" + user.getUid() + "/token");
            if (tokenReference != null) {
               tokenReference.setValue(!this.isNotificationsEnabled() ? null : newToken);
            }
         }
      }

   }

   /**
    * Posts the work to the disk-IO executor, so the set and preferences change after this returns.
    */
   public final void addFavorite(final int companyId, final Integer dashboardId) {
      this.appExecutors.getDiskIO().execute((Runnable)(new Runnable() {
         public final void run() {
            FavoritesRepository.this.doAddFavorite(companyId, dashboardId);
         }
      }));
   }

   private final void removeFavorite(final int companyId, final Integer dashboardId) {
      this.appExecutors.getDiskIO().execute((Runnable)(new Runnable() {
         public final void run() {
            FavoritesRepository.this.doRemoveFavorite(companyId, dashboardId);
         }
      }));
   }

   /**
    * Pass the dashboard id for companies that have one, since that is the id stored.
    */
   public final boolean isFavorite(int companyId) {
      return this.favouriteIds.contains(companyId);
   }

   /**
    * Decides between add and remove on the calling thread from the current set; the change itself
    * happens later on the disk-IO executor.
    */
   public final void updateFavorite(CompanyBasicInfo companyBasicInfo) {
      int dashboardId = companyBasicInfo.getDashboardApiId();
      int companyId = companyBasicInfo.getId();
      if (companyBasicInfo.getHasDashboardId()) {
         if (this.isFavorite(dashboardId)) {
            this.removeFavorite(companyId, dashboardId);
         } else {
            this.addFavorite(companyId, dashboardId);
         }
      } else if (this.isFavorite(companyId)) {
         this.removeFavorite(companyId, (Integer)null);
      } else {
         this.addFavorite(companyId, (Integer)null);
      }

   }

   public final BehaviorSubject getFavouritesSubject() {
      return this.favouritesSubject;
   }

   /**
    * Accessors for the listener and consumer classes.
    */
   public static final Set favouriteIdsOf(FavoritesRepository repository) {
      return repository.favouriteIds;
   }

   public static final void checkTeamCompaniesOf(FavoritesRepository repository) {
      repository.checkTeamCompanies();
   }

   public static final void saveFavoritesOf(FavoritesRepository repository) {
      repository.saveFavorites();
   }

   public static final void handleLoginOf(FavoritesRepository repository, String obfuscatedUsername) {
      repository.handleLogin(obfuscatedUsername);
   }

   /**
    * Ignores the task's status and uses FirebaseAuth's current user instead. With a user, it keeps
    * the user and the database root, writes the token or null, resets badgeCounter to 0, and
    * checks team companies if a list has already arrived. With no user, it creates an account for
    * the stored username, or an anonymous one.
    */
   private static final void onAuthComplete(FavoritesRepository repository, Task task) {
      FirebaseAuth auth = FirebaseAuth.getInstance();
      repository.firebaseUser = auth.getCurrentUser();
      FirebaseUser user = repository.firebaseUser;
      if (user != null) {
         Logger.debug("Current Firebase user ID: " + user.getUid());
         String token = FirebaseInstanceId.getInstance().getToken();
         Logger.debug("Firebase token found:  " + token + ", will receive notifications: " + repository.isNotificationsEnabled());
         DatabaseReference database = FirebaseDatabase.getInstance().getReference();
         repository.database = database;
         DatabaseReference reference = database.child("users/" + user.getUid() + "/token");
         if (repository.isNotificationsEnabled()) {
            reference.setValue(token);
         } else {
            reference.setValue(null);
         }

         reference = database.child("users/" + user.getUid() + "/badgeCounter");
         reference.setValue(0);
         if (repository.teamCompanies != null) {
            repository.checkTeamCompanies();
         }
      } else {
         repository.createUser(repository.getStoredUsername());
      }

   }

   private final class UserInfoConsumer extends Lambda implements Function1 {
      UserInfoConsumer() {
         super(1);
      }

      public final void invoke(Optional optional) {
         // An empty Optional gives null, which handleLogin treats as a logout.
         UserSession session = (UserSession)OptionalsKt.getOrNull(optional);
         FavoritesRepository.handleLoginOf(FavoritesRepository.this, session != null ? session.getUsername() : null);
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((Optional)value);
         return Unit.INSTANCE;
      }
   }

   private final class TeamCompaniesConsumer extends Lambda implements Function1 {
      TeamCompaniesConsumer() {
         super(1);
      }

      public final void invoke(List companies) {
         // Only the assignment is locked; checkTeamCompanies runs after the lock is released.
         Object lock = FavoritesRepository.this.getLock();
         FavoritesRepository repository = FavoritesRepository.this;
         synchronized (lock) {
            repository.setTeamCompanies(companies);
         }

         FavoritesRepository.checkTeamCompaniesOf(FavoritesRepository.this);
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((List)value);
         return Unit.INSTANCE;
      }
   }

   /**
    * Empty companion; it declares no members.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
