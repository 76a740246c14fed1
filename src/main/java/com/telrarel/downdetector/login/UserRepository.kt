/*
 * Keeps the signed-in user's session, chosen team and the current team's company list in Rx
 * subjects, and saves each to the "user_preferences" shared preferences so they survive restarts.
 * On construction it restores the session and the cached companies from those preferences, then
 * asks the Auth0 credentials manager for stored credentials and starts watching the credentials
 * subject, logging out when credentials turn empty while a session exists. completeLogin,
 * refreshTeams and switchTeam each build a new session, publish it and start a company fetch. That
 * fetch follows a page header across calls, adding to one list until no next page is announced.
 * Logout clears stored credentials and preferences and pushes empty values into all three
 * subjects.
 */
package com.telrarel.downdetector.login

import android.app.Activity
import android.content.Context
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.auth0.android.result.UserProfile
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrarel.downdetector.api.models.ModelsUtils
import com.telrarel.downdetector.api.models.TeamCompany
import com.telrarel.downdetector.api.models.UserTeam
import config.EnvironmentProvider
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import logging.Logger
import util.wrapErrorHandling
import session.UserSession
import app.settings.SettingsRepository
import login.UserApi
import java.util.Optional

/**
 * The credentials subject is shared with the caller: this class both feeds it (on restore, login
 * and logout) and reacts to it becoming empty.
 */
class UserRepository(
    private val userApi: UserApi,
    private val userCredentials: BehaviorSubject<Optional<Credentials>>,
    private val settingsRepository: SettingsRepository,
    private val context: Context
) {
    /**
     * Seeded synchronously from preferences, so subscribers get the last saved session before any
     * network call; an empty Optional means nobody is logged in.
     */
    val currentUserSubject: BehaviorSubject<Optional<UserSession>> =
        BehaviorSubject.createDefault(restoreLoginState())
    /**
     * Emits true or false only when the logged-in state actually flips, not on every new session
     * such as a team switch.
     */
    val loggedIn = currentUserSubject.map { t -> t.orElse(null) != null }.distinctUntilChanged()

    /**
     * A getter with no backing field, so it is looked up on each access and can be used by the
     * initializers above it.
     */
    private val preferences get() = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    /**
     * Starts with the company list cached by the last completed fetch, or an empty list if none
     * was saved.
     */
    val teamCompaniesSubject: BehaviorSubject<List<TeamCompany>> =
        BehaviorSubject.createDefault(restoreTeamCompanies())

    /**
     * Runs after both subjects are seeded, so a logout triggered by the credential watcher finds a
     * session it can clear.
     */
    init {
        restoreCredentials()
    }

    /**
     * Started only once the credential lookup has finished. Because the subject is a
     * BehaviorSubject, the watcher first gets its current value; if that is an empty Optional and
     * a session was restored from preferences, the user is logged out at once.
     */
    private fun watchTokenUpdates() {
        userCredentials.subscribeBy(
            onNext = { potentialToken: Optional<Credentials> ->
                if (potentialToken.isEmpty) {
                    // Logging out only when a session exists stops the empty credentials emitted
                    // by logout itself from starting another logout.
                    val currentUser = currentUserSubject.value
                    if (currentUser != null && !currentUser.isEmpty) {
                        logout()
                    }
                }
            },
            onError = { throwable: Throwable ->
                Logger.warn(
                    throwable,
                    "Unable to receive token updates."
                )
            }
        )
    }

    /**
     * Clearing the stored Auth0 credentials may throw; the error is logged and the local state is
     * cleared anyway.
     */
    fun logout() {
        val env = EnvironmentProvider.environment
        val authConfig = Auth0(env.clientId, env.domain)
        val authClient = AuthenticationAPIClient(authConfig)
        val storage = SharedPreferencesStorage(context)
        try {
            CredentialsManager(authClient, storage).clearCredentials()
        } catch (e: Throwable) {
            Logger.error(e, "Failed to clear credentials")
        }
        this.saveUserSession(null)
        // The session must be emptied before the credentials: the credential watcher then sees no
        // current user and does not call logout again.
        currentUserSubject.onNext(Optional.empty())
        userCredentials.onNext(Optional.empty())
        teamCompaniesSubject.onNext(emptyList<TeamCompany>())
    }

    /**
     * Ends the Auth0 web session under the "downdetector" scheme and, only once that succeeds,
     * clears local state through logout; a failure is reported and leaves the user signed in
     * locally.
     */
    fun launchWebLogin(activity: Activity) {
        val environment = EnvironmentProvider.environment
        WebAuthProvider.logout(Auth0(environment.clientId, environment.domain))
            .withScheme("downdetector")
            .start(activity, object : Callback<Void?, AuthenticationException> {
                override fun onFailure(error: AuthenticationException) {
                    Logger.report(error)
                }

                override fun onSuccess(result: Void?) {
                    logout()
                }
            })
    }

    /**
     * Does nothing when no user is signed in. Otherwise it reloads the team list, keeps the saved
     * team choice if it is still among the teams, then refetches companies; any error in reloading
     * teams sends the user through launchWebLogin.
     */
    fun refreshTeams(activity: Activity) {
        val curUserOpt: Optional<UserSession>? = currentUserSubject.value
        if (curUserOpt != null) {
            val curUser = curUserOpt.orElse(null)
            if (curUser != null) {
                val teamRefreshObservable = userApi.getUserTeams()
                    .map { teams -> this.resolveSession(curUser, teams) }
                teamRefreshObservable.wrapErrorHandling().subscribeBy(
                    onSuccess = { newUserSession: UserSession ->
                        fetchAllCompanies(
                            newUserSession
                        ).subscribe()
                    },
                    onError = { err ->
                        Logger.error(err, "Unable to refresh user teams, logging out.")
                        launchWebLogin(activity)
                    }
                )
            }
        }
    }

    /**
     * Asks Auth0 to send a password-reset request for the given username on the environment's
     * connection; the Completable completes when Auth0 accepts it and fails with Auth0's error
     * otherwise. Nothing is sent until it is subscribed.
     */
    fun loginWithDatabase(username: String): Completable {
        val env = EnvironmentProvider.environment
        val connectionName = env.connection

        return Completable.create { emitter: CompletableEmitter ->
            val authConfig = Auth0(env.clientId, env.domain)
            AuthenticationAPIClient(authConfig)
                .resetPassword(username, connectionName)
                .start(object : Callback<Void?, AuthenticationException> {
                    override fun onFailure(error: AuthenticationException) {
                        emitter.onError(error)
                    }

                    override fun onSuccess(credentials: Void?) {
                        emitter.onComplete()
                    }
                })
        }.wrapErrorHandling()
    }

    /**
     * The default session is read from the subject at call time, so callers may pass a session
     * that has not been published yet, as switchTeam and completeLogin do.
     */
    fun fetchAllCompanies(
        currentUser: UserSession? = currentUserSubject.value?.orElse(null)
    ): Single<List<TeamCompany>> {
        if (currentUser == null) {
            return Single.error(Throwable("User is not logged in!"))
        }

        // One accumulator is shared by every page request of this fetch; each fetch gets a fresh
        // one.
        val allCompanies: MutableList<TeamCompany> = mutableListOf<TeamCompany>()
        return Single.create<List<TeamCompany>> { emitter ->
            continueFetchingTeams(
                emitter,
                currentUser,
                currentUser.currentTeam,
                allCompanies,
                null
            )
        }.wrapErrorHandling()
    }

    /**
     * Requests one page and calls itself for the next. For example, if the first call (page null)
     * returns 20 companies and header x-page-next: 2, page 2 is requested; if page 2 has no such
     * header, all companies are published, cached and emitted.
     */
    private fun continueFetchingTeams(
        emitter: SingleEmitter<List<TeamCompany>>,
        currentUser: UserSession,
        currentTeam: UserTeam,
        allCompanies: MutableList<TeamCompany>,
        nextPage: Int?
    ) {
        // Sort field and direction are read again for each page, so all pages follow whatever
        // setting is current when each one is requested.
        userApi.getTeamCompanies(
            currentTeam.id,
            settingsRepository.orderBy,
            ModelsUtils.getDirectionFromOrderBy(settingsRepository.orderBy),
            nextPage
        )
            .wrapErrorHandling()
            .subscribeBy(
                onSuccess = { response ->
                    val newDistEntries = response.body()
                    if (newDistEntries != null) {
                        allCompanies.addAll(newDistEntries)
                    }

                    // The next page number is announced in a response header
                    var nextPage: Int? = null
                    try {
                        // Header names are compared exactly, and if the header appears more than
                        // once the last value wins. A non-numeric value stops the loop and leaves
                        // nextPage at whatever was parsed before it, so paging normally ends
                        // there.
                        for (record in response.headers()) {
                            if ("x-page-next" == record.first) {
                                val cleanValue = record.second
                                val value = cleanValue.toInt()
                                nextPage = value
                            }
                        }
                    } catch (ex: NumberFormatException) {
                        Logger.error(ex, "Error while parsing page headers")
                    }

                    if (nextPage != null) {
                        // Recursion happens inside the success callback, so pages are fetched
                        // strictly one after another.
                        continueFetchingTeams(
                            emitter,
                            currentUser,
                            currentTeam,
                            allCompanies,
                            nextPage
                        )
                    } else if (newDistEntries != null) {
                        // Once the last page is in, observers and the Single's subscriber get one
                        // copy of the whole list. A fetch that finds the same companies emits an
                        // equal list, which distinct observers drop, so a refetch does not restart
                        // their queries.
                        val companies = allCompanies.toList()
                        teamCompaniesSubject.onNext(companies)
                        saveTeamCompanies(companies)
                        emitter.onSuccess(companies)
                    }
                },
                onError = { err ->
                    Logger.warn(err, "Call finished with error. ")
                    teamCompaniesSubject.onNext(allCompanies)
                    saveTeamCompanies(allCompanies)
                    emitter.onSuccess(allCompanies)
                }
            )
    }

    /**
     * The new choice is written to preferences first, so a restart or a later restoreUserTeam
     * picks it up. The saved username and team list are left as they are.
     */
    fun switchTeam(currentUser: UserSession, newUserTeam: UserTeam) {
        val editor = this.preferences.edit()
        editor.putString("user_current_team_choice", Gson().toJson(newUserTeam))
        editor.apply()
        val newUserSession =
            UserSession(currentUser.username, currentUser.teams, newUserTeam)
        // The fetch is given the new session directly, so it does not depend on the subject being
        // updated on the next line.
        fetchAllCompanies(newUserSession).subscribe()
        currentUserSubject.onNext(Optional.of(newUserSession))
    }

    /**
     * The credentials are pushed at once, when the method is called; fetching the profile and
     * teams happens only when the returned Single is subscribed.
     */
    fun completeLogin(accessToken: String, credentials: Credentials): Single<UserSession> {
        val environment = EnvironmentProvider.environment
        val authClient = AuthenticationAPIClient(Auth0(environment.clientId, environment.domain))

        userCredentials.onNext(Optional.of(credentials))

        return Single.create { emitter: SingleEmitter<UserProfile> ->
            authClient.userInfo(accessToken)
                .start(object : Callback<UserProfile, AuthenticationException> {
                    override fun onFailure(error: AuthenticationException) {
                        emitter.onError(error)
                    }

                    override fun onSuccess(userProfile: UserProfile) {
                        emitter.onSuccess(userProfile)
                    }
                })
        }
            .subscribeOn(Schedulers.io())
            .flatMap { userProfile ->
                userApi.getUserTeams().map { userTeams -> Pair(userProfile, userTeams) }
            }
            .map { userDataPair ->
                val guid = userDataPair.first.getId() ?: ""
                // A fresh login always selects the first team returned and ignores any saved
                // choice; the Auth0 profile id (empty if missing) is used as the username.
                val userSession = UserSession(guid, userDataPair.second, userDataPair.second[0])
                saveUserSession(userSession)
                currentUserSubject.onNext(Optional.of(userSession))

                return@map userSession
            }
            .doOnSuccess { userSession -> fetchAllCompanies(userSession).subscribe() }
            .wrapErrorHandling()
    }

    /**
     * Runs during construction. On success the credentials are written back to storage and
     * published before the watcher starts; on failure the watcher starts with whatever the
     * credentials subject already holds.
     */
    private fun restoreCredentials() {
        val env = EnvironmentProvider.environment
        val authConfig = Auth0(env.clientId, env.domain)
        val authClient = AuthenticationAPIClient(authConfig)
        val apiHelper = SharedPreferencesStorage(context)
        val credentialsManager = CredentialsManager(authClient, apiHelper)

        credentialsManager.getCredentials(object : Callback<Credentials, CredentialsManagerException> {
            override fun onFailure(error: CredentialsManagerException) {
                Logger.error(error, "unable to refresh token, cannot restore credentials")
                watchTokenUpdates()
            }

            override fun onSuccess(credentials: Credentials) {
                credentialsManager.saveCredentials(credentials)
                userCredentials.onNext(Optional.of(credentials))
                watchTokenUpdates()
            }
        })
    }

    // Restores the saved user session from the shared preferences
    private fun restoreLoginState(): Optional<UserSession> {
        // The saved username is what marks a session as present; without it any saved teams are
        // ignored.
        val username = preferences.getString("user_username", null)
        val teamsJson = preferences.getString("user_teams", null)
        val teams: List<UserTeam> = if (teamsJson == null)
            emptyList<UserTeam>()
        else
            Gson().fromJson(
                teamsJson,
                object : TypeToken<List<UserTeam>>() {}.type
            )
        if (username != null) {
            val currentTeam = resolveCurrentTeam(teams)
            return Optional.of<UserSession?>(
                UserSession(
                    username,
                    teams,
                    currentTeam
                )
            )
        }
        return Optional.empty<UserSession?>()
    }

    private fun restoreTeamCompanies(): List<TeamCompany> {
        val teamsJson = preferences.getString("team_companies", null)
        return if (teamsJson == null)
            emptyList<TeamCompany>()
        else
            Gson().fromJson(
                teamsJson,
                object : TypeToken<List<TeamCompany>>() {}.type
            )
    }

    /**
     * The saved choice is kept only if the team list contains an equal team. Otherwise the first
     * team is used and saved as the new choice, so a team the user has lost is replaced.
     */
    private fun restoreUserTeam(userTeams: List<UserTeam>): UserTeam {
        val teamJson = preferences.getString("user_current_team_choice", null)
        if (teamJson != null) {
            val userTeam = Gson().fromJson(teamJson, UserTeam::class.java)
            if (userTeams.contains(userTeam)) {
                return userTeam
            }
        }
        val fallbackTeam = userTeams[0]
        val editor = preferences.edit()
        editor.putString("user_current_team_choice", Gson().toJson(fallbackTeam))
        editor.apply()
        return fallbackTeam
    }

    /**
     * Unlike restoreUserTeam, the saved choice is trusted without checking it against the list;
     * the first team is used only when no choice has been saved.
     */
    private fun resolveCurrentTeam(userTeams: List<UserTeam>): UserTeam {
        val teamJson = preferences.getString("user_current_team_choice", null)
        return if (teamJson == null)
            userTeams[0]
        else
            Gson().fromJson(teamJson, UserTeam::class.java)
    }

    /**
     * A null session wipes the session keys and the cached companies too, so a later start has
     * nothing to restore.
     */
    private fun saveUserSession(session: UserSession?) {
        val editor = preferences.edit()
        if (session != null) {
            editor.putString("user_username", session.username)
            val gson = Gson()
            editor.putString("user_teams", gson.toJson(session.teams))
            editor.putString("user_current_team_choice", gson.toJson(session.currentTeam))
        } else {
            editor.remove("user_username")
            editor.remove("user_teams")
            editor.remove("user_current_team_choice")
            editor.remove("team_companies")
        }
        editor.apply()
    }

    /**
     * An empty or null list removes the key, which restoreTeamCompanies then reads as an empty
     * list.
     */
    private fun saveTeamCompanies(companies: List<TeamCompany>?) {
        val editor = preferences.edit()
        if (companies != null && !companies.isEmpty()) {
            editor.putString("team_companies", Gson().toJson(companies))
        } else {
            editor.remove("team_companies")
        }
        editor.apply()
    }

    /**
     * Called inside the team-list map, so persisting and publishing the session happen as side
     * effects before the refreshed session is handed on.
     */
    private fun resolveSession(currentSession: UserSession, userTeams: List<UserTeam>): UserSession {
        val newSession =
            UserSession(
                currentSession.username,
                userTeams,
                restoreUserTeam(userTeams)
            )
        saveUserSession(newSession)
        currentUserSubject.onNext(Optional.of(newSession))
        return newSession
    }
}
