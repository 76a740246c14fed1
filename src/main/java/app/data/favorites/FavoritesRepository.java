package app.data.favorites;

import android.content.Context;
import android.content.SharedPreferences;

import app.companies.CompanyOverviewStore;
import app.core.AppExecutors;
import app.data.crash.StringScrambler;

import auth.AuthAccount;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telrarel.downdetector.api.models.CompanyBasicInfo;
import com.telrarel.downdetector.api.models.TeamCompany;
import com.telrarel.downdetector.login.UserRepository;

import functions.AccessibilityDelegate;
import functions.OneArgFunction;

import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.subjects.BehaviorSubject;

import kotlinbase.KotlinUnit;
import kotlinbase.UnmatchedBranchException;

import kotlincollections.CollectionHelpers;
import kotlincollections.SetHelpers;

import kotlinsupport.BaseLambda;
import kotlinsupport.ConstructorMarker;

import kotlintext.StringHelpers;

import logging.Logger;

import optionals.OptionalHelpers;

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
   public static final FavoritesRepository.Companion Companion = new FavoritesRepository.Companion((ConstructorMarker)null);
   private final CompanyOverviewStore overviewDao;
   private final AppExecutors appExecutors;
   private final Context context;
   private final Set favouriteIds;
   private final BehaviorSubject favouritesSubject;
   private List teamCompanies;
   private final Object lock;
   private DatabaseReference database;
   private AuthAccount firebaseUser;
   private OnCompleteListener completeListener;

   public FavoritesRepository(UserRepository userRepository, CompanyOverviewStore overviewDao, AppExecutors appExecutors, Context context) {
      this.overviewDao = overviewDao;
      this.appExecutors = appExecutors;
      this.context = context;
      Set ids = (Set)(new LinkedHashSet());
      this.loadFavorites(ids);
      this.favouriteIds = ids;
      BehaviorSubject subject = BehaviorSubject.createDefault(CollectionHelpers.toSet((Iterable)this.favouriteIds));
      this.favouritesSubject = subject;
      this.lock = new Object();
      this.completeListener = task -> onAuthComplete(this, task);
      String previouslyUnobfuscatedUsername = this.getFavoritePreferences().getString("com.telrarel.downdetector.prefs.favourites.enterprise.username", (String)null);
      if (previouslyUnobfuscatedUsername != null) {
         Logger.info("Unobfuscated username found, moving it over to the obfuscated storage.");
         this.getFavoritePreferences().edit().putString("com.telrarel.downdetector.prefs.favourites.enterprise.obfuscated_username", StringScrambler.scramble(previouslyUnobfuscatedUsername)).remove("com.telrarel.downdetector.prefs.favourites.enterprise.username").apply();
      }

      SubscribersKt.subscribeBy$default(userRepository.getCurrentUserSubject(), (OneArgFunction)UserInfoErrorLogger.INSTANCE, (AccessibilityDelegate)null, (OneArgFunction)(new UserInfoConsumer()), 2, (Object)null);
      SubscribersKt.subscribeBy$default(userRepository.getTeamCompaniesSubject(), (OneArgFunction)TeamCompaniesErrorLogger.INSTANCE, (AccessibilityDelegate)null, (OneArgFunction)(new TeamCompaniesConsumer()), 2, (Object)null);
      Logger.info("User has enabled notifications: " + this.isNotificationsEnabled());
      this.authenticate(this.getStoredUsername());
   }

   private final void handleLogin(String username) {
      AuthAccount user;
      if (username != null) {
         user = this.firebaseUser;
         if (user != null) {
            DatabaseReference database = this.database;
            if (database != null) {
               DatabaseReference tokenReference = database.child("users/" + user.getUserId() + "/token");
               if (tokenReference != null) {
                  tokenReference.j((Object)null);
               }
            }
         }

         this.firebaseUser = null;
         this.database = null;
         this.storeObfuscatedUsername(username);
         this.authenticate(username);
         this.loadFavorites(this.favouriteIds);
         Logger.info("Enterprise user has been logged in with favorites. Team companies will be processed soon.");
      } else {
         user = this.firebaseUser;
         if (user != null) {
            DatabaseReference database = this.database;
            if (database != null) {
               DatabaseReference tokenReference = database.child("users/" + user.getUserId() + "/token");
               if (tokenReference != null) {
                  tokenReference.j((Object)null);
               }
            }
         }

         this.firebaseUser = null;
         this.database = null;
         this.authenticate((String)null);
         this.getFavoritePreferences().edit().remove("com.telrarel.downdetector.prefs.company.favourites.enterprise").apply();
         this.storeObfuscatedUsername((String)null);
         this.loadFavorites(this.favouriteIds);
         Logger.info("Enterprise user has been logged out with favorites.");
      }

   }

   private final void storeObfuscatedUsername(String username) {
      String scrambled = username != null ? StringScrambler.scramble(username) : null;
      this.getFavoritePreferences().edit().putString("com.telrarel.downdetector.prefs.favourites.enterprise.obfuscated_username", scrambled).apply();
   }

   private final void signIn(String emailOrUsername, boolean isEmail) {
      String password;
      // The password is derived from the account name.
      if (!isEmail) {
         List parts = StringHelpers.split(emailOrUsername, new char[0], false, 0, 6, (Object)null);
         String firstPart = (String)parts.get(0);
         password = firstPart.substring(13);
      } else {
         if (!isEmail) {
            throw new UnmatchedBranchException();
         }

         password = (String)StringHelpers.split(emailOrUsername, new char[0], false, 0, 6, (Object)null).get(0);
      }

      if (password.length() < 6) {
         password = StringHelpers.padEnd(password, 6, '_');
      }

      FirebaseAuth.getInstance().f(emailOrUsername, password).addOnCompleteListener(this.completeListener);
      Logger.debug("User signed in with username: " + emailOrUsername);
   }

   private final void checkTeamCompanies() {
      AuthAccount user = this.firebaseUser;
      DatabaseReference database = this.database;
      if (user != null && database != null) {
         List companies = this.teamCompanies;
         if (companies != null) {
            companies = Util.toImmutableList(companies);
            if (companies != null) {
               Iterator iterator = companies.iterator();

               while(iterator.hasNext()) {
                  TeamCompany teamCompany = (TeamCompany)iterator.next();
                  database.child("services-dashboard/" + teamCompany.getId() + "/" + user.getUserId()).b(new FavoriteStatusListener(teamCompany, this));
               }
            }
         }
      } else {
         Logger.warn("Unable to check team companies. User ready: " + (user != null) + ", database ready: " + (database != null));
      }
   }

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
         if (!StringHelpers.contains(obfuscatedUsername, '@', false, 2, (Object)null)) {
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
         String uuid = UUID.randomUUID().toString();
         email = uuid + "@statuswatch.example";
         String uuidTail = uuid.substring(13);
         password = uuidTail;
         SharedPreferences sharedPreferences = this.getFirebasePreferences();
         SharedPreferences.Editor editor = sharedPreferences.edit();
         editor.putString("FIREBASE_USER_EMAIL", email);
         editor.apply();
      } else {
         if (StringHelpers.contains(obfuscatedUsername, '@', false, 2, (Object)null)) {
            email = obfuscatedUsername;
         } else {
            email = obfuscatedUsername + "@enterprise.statuswatch.example";
         }

         password = StringHelpers.substringBefore(obfuscatedUsername, '@', (String)null, 2, (Object)null);
      }

      String paddedPassword = password;
      if (password.length() < 6) {
         paddedPassword = StringHelpers.padEnd(password, 6, '_');
      }

      FirebaseAuth.getInstance().c(email, paddedPassword).addOnCompleteListener(this.completeListener);
      Logger.info("User created with email: " + email);
   }

   private final void loadFavorites(Set target) {
      String username = this.getStoredUsername();
      Set favoritePrefs = username == null ? this.getFavoritePreferences().getStringSet("com.telrarel.downdetector.prefs.company.favourite.%s", SetHelpers.emptySet()) : this.getFavoritePreferences().getStringSet("com.telrarel.downdetector.prefs.company.favourites.enterprise", SetHelpers.emptySet());
      target.clear();
      if (favoritePrefs != null) {
         Iterator iterator = ((Iterable)favoritePrefs).iterator();

         while(iterator.hasNext()) {
            String id = (String)iterator.next();
            target.add(Integer.parseInt(id));
         }
      }

   }

   public final List getTeamCompanies() {
      return this.teamCompanies;
   }

   public final void setTeamCompanies(List teamCompanies) {
      this.teamCompanies = teamCompanies;
   }

   public final Object getLock() {
      return this.lock;
   }

   private final String getStoredUsername() {
      String stored = this.getFavoritePreferences().getString("com.telrarel.downdetector.prefs.favourites.enterprise.obfuscated_username", (String)null);
      String username = stored;
      if (stored != null) {
         username = StringScrambler.unscramble(stored);
      }

      return username;
   }

   private final SharedPreferences getFavoritePreferences() {
      return this.context.getSharedPreferences("com.telrarel.downdetector.prefs.name.company", 0);
   }

   private final SharedPreferences getFirebasePreferences() {
      return this.context.getSharedPreferences("firebase_preferences", 0);
   }

   // Enterprise users always receive notifications; others only with an alert subscription.
   private final boolean isNotificationsEnabled() {
      if (this.getStoredUsername() == null) {
         Context context = this.context;
         if (context.getSharedPreferences("com.telrarel.downdetector.prefs.name.alerts", 0).getInt("com.telrarel.downdetector.prefs.alerts.subscription.state", -1) <= -1) {
            return false;
         }
      }

      return true;
   }

   private final void doAddFavorite(int companyId, Integer dashboardId) {
      this.overviewDao.setVisibility(companyId, dashboardId != null ? dashboardId.intValue() : -1, true);
      if (dashboardId != null) {
         companyId = dashboardId.intValue();
      }

      this.favouriteIds.add(companyId);
      this.saveFavorites();
      AuthAccount user = this.firebaseUser;
      if (user != null) {
         String path;
         if (dashboardId != null) {
            path = "services-dashboard/";
         } else {
            path = "services/";
         }

         DatabaseReference database = this.database;
         if (database != null) {
            DatabaseReference favoriteReference = database.child(path + companyId + "/" + user.getUserId());
            if (favoriteReference != null) {
               favoriteReference.j(1);
            }
         }
      }

   }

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
      AuthAccount user = this.firebaseUser;
      if (user != null) {
         String path;
         if (dashboardId != null) {
            path = "services-dashboard/";
         } else {
            path = "services/";
         }

         DatabaseReference database = this.database;
         if (database != null) {
            DatabaseReference favoriteReference = database.child(path + favoriteId + "/" + user.getUserId());
            if (favoriteReference != null) {
               favoriteReference.j((Object)null);
            }
         }
      }

   }

   private final void saveFavorites() {
      SharedPreferences sharedPreferences = this.getFavoritePreferences();
      SharedPreferences.Editor editor = sharedPreferences.edit();
      Iterable ids = (Iterable)this.favouriteIds;
      Collection stringValues = (Collection)(new ArrayList(CollectionHelpers.sizeOrDefault(ids, 10)));
      Iterator iterator = ids.iterator();

      while(iterator.hasNext()) {
         int id = ((Number)iterator.next()).intValue();
         stringValues.add(String.valueOf(id));
      }

      Set stringIds = CollectionHelpers.toSet(stringValues);
      String username = this.getStoredUsername();
      if (username == null) {
         editor.putStringSet("com.telrarel.downdetector.prefs.company.favourite.%s", stringIds);
      } else {
         editor.putStringSet("com.telrarel.downdetector.prefs.company.favourites.enterprise", stringIds);
      }

      editor.apply();
      this.favouritesSubject.onNext(CollectionHelpers.toSet((Iterable)this.favouriteIds));
   }

   public final void updateMessagingToken(String newToken) {
      AuthAccount user = this.firebaseUser;
      if (user != null) {
         DatabaseReference database = this.database;
         if (database != null) {
            DatabaseReference tokenReference = database.child("users/" + user.getUserId() + "/token");
            if (tokenReference != null) {
               tokenReference.j(!this.isNotificationsEnabled() ? null : newToken);
            }
         }
      }

   }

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

   public final boolean isFavorite(int companyId) {
      return this.favouriteIds.contains(companyId);
   }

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

   private static final void onAuthComplete(FavoritesRepository repository, Task task) {
      FirebaseAuth auth = FirebaseAuth.getInstance();
      repository.firebaseUser = auth.d();
      AuthAccount user = repository.firebaseUser;
      if (user != null) {
         Logger.debug("Current Firebase user ID: " + user.getUserId());
         String token = FirebaseInstanceId.getInstance().c();
         Logger.debug("Firebase token found:  " + token + ", will receive notifications: " + repository.isNotificationsEnabled());
         DatabaseReference database = FirebaseDatabase.getInstance().getReference();
         repository.database = database;
         DatabaseReference reference = database.child("users/" + user.getUserId() + "/token");
         if (repository.isNotificationsEnabled()) {
            reference.j(token);
         } else {
            reference.j(null);
         }

         reference = database.child("users/" + user.getUserId() + "/badgeCounter");
         reference.j(0);
         if (repository.teamCompanies != null) {
            repository.checkTeamCompanies();
         }
      } else {
         repository.createUser(repository.getStoredUsername());
      }

   }

   private final class UserInfoConsumer extends BaseLambda implements OneArgFunction {
      UserInfoConsumer() {
         super(1);
      }

      public final void invoke(Optional optional) {
         UserSession session = (UserSession)OptionalHelpers.orNull(optional);
         FavoritesRepository.handleLoginOf(FavoritesRepository.this, session != null ? session.getUsername() : null);
      }

      @Override
      public Object invoke(Object value) {
         this.invoke((Optional)value);
         return KotlinUnit.INSTANCE;
      }
   }

   private final class TeamCompaniesConsumer extends BaseLambda implements OneArgFunction {
      TeamCompaniesConsumer() {
         super(1);
      }

      public final void invoke(List companies) {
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
         return KotlinUnit.INSTANCE;
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }
   }
}
