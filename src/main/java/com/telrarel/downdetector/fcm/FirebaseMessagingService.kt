/*
 * Receives push messages, decides whether to show them, and posts a notification that opens the
 * company details screen. A message is shown only when a user is logged in or the alerts
 * preferences hold a subscription state of 0 or more. Before building the notification, the
 * current team is switched when the push names a different team the user belongs to. Both
 * repositories are injected in onCreate, and the message and token callbacks rely on that having
 * happened. Refreshed messaging tokens are passed on to the favorites repository.
 */
package com.telrarel.downdetector.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.telrarel.downdetector.R
import app.data.favorites.FavoritesRepository
import logging.Logger
import com.google.firebase.messaging.RemoteMessage
import com.telrarel.downdetector.App
import com.telrarel.downdetector.api.models.UserTeam
import com.telrarel.downdetector.company.CompanyDetailsActivity
import com.telrarel.downdetector.login.UserRepository
import javax.inject.Inject
import kotlin.jvm.optionals.getOrNull

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    /**
     * Set by injection in onCreate and used only to store refreshed messaging tokens.
     */
    @Inject
    lateinit var favoritesRepository: FavoritesRepository

    /**
     * Gives the current user, which decides whether pushes are shown and which team is active.
     */
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Create a notification channel for Android Oreo and above.
     */
    private fun createNotificationChannel(manager: NotificationManager) {
        // Channels exist only from API 26 on, so older devices skip this and the builder's channel
        // id has no effect there. Registering the same id again on each push does not create a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val descriptionText = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(FCM_CHANNEL_ID, name, importance)
            mChannel.description = descriptionText

            // Register the channel.
            manager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Show a PUSH notification to the user.
     */
    private fun showNotification(message: RemoteMessage) {
        // A missing or non-numeric value becomes null, so "abc" and an absent key both stop the
        // method at the check below.
        val companyId = message.data["company_id"]?.toIntOrNull()
        val companyDashboardId = message.data["dashboard_company_id"]?.toIntOrNull()
        val teamId = message.data["team_id"]?.toIntOrNull()
        val notification = message.notification
        if (companyId == null) {
            // Nothing to open: a push without a company shows no notification.
            Logger.warning("Received a push without a company id.")
            return
        }

        // Let's switch to team if it's in the message.
        if (teamId != null) {
            // An empty subject value and an empty Optional both count as not logged in.
            val user = userRepository.currentUserSubject.value?.getOrNull()
            if (user == null) {
                Logger.warning("User is not logged but received a push for a team company.")
            } else if (user.currentTeam.id != teamId) {
                // Example: the push names team 7, the current team is 3 and the user's teams
                // include 7, so the user is switched to team 7 before the screen opens.
                val combinedTeams = user.teams
                val teamInfo: UserTeam? = combinedTeams.find { it.id == teamId }
                if (teamInfo != null) {
                    userRepository.switchTeam(user, teamInfo)
                } else {
                    Logger.warning("Received push for a team which the user does not have.")
                }
            } else {
                Logger.info("Push team is the same as current, no action required.")
            }
        }

        // The dashboard id and team id are passed even when null, so the receiving screen must
        // handle missing values.
        val intent = Intent(this, CompanyDetailsActivity::class.java).apply {
            putExtra("com.telrarel.downdetector.intent.extra.company.id", companyId)
            putExtra("com.telrarel.downdetector.intent.extra.company.dashboard_api_id", companyDashboardId)
            putExtra("com.telrarel.downdetector.intent.extra.team.id", teamId)
            // If the details screen is already in the task, the screens above it are cleared
            // instead of stacking another copy.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // Every push uses request code 0. FLAG_ONE_SHOT lets this pending intent fire only once.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        // The channel must exist before notify is called, or the notification would not be shown
        // on API 26 and above.
        createNotificationChannel(notificationManager)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(this, FCM_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.notification_title))
                .setContentText(notification?.body.orEmpty())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setColor(ContextCompat.getColor(this, R.color.notification_color))
                .setOnlyAlertOnce(false)
                .setContentIntent(pendingIntent)

        // Setup badges if there is one.
        message.data["badge"]?.toIntOrNull()?.let {
            // The badge is set only when the data carries a numeric value.
            builder.setNumber(it)
        }

        // The fixed id 100 means each new push replaces the previous notification instead of
        // adding another.
        notificationManager.notify(100 /* ID of notification */, builder.build())
    }

    /**
     * Called when message is received.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.debug("From: %s", remoteMessage.from)

        // Becomes true when either the logged-in check or the alerts-state check passes.
        var sendyPush = false

        val user = userRepository.currentUserSubject.value?.getOrNull()
        if (user != null) {
            sendyPush = true
        } else {
            val alertsPrefs =
                getSharedPreferences(
                    PREF_NAME,
                    Context.MODE_PRIVATE
                )
            // -1 is the default for a missing key, so any stored value of 0 or more allows the
            // push. For example, a stored 0 still shows it.
            val alertsState = alertsPrefs.getInt(PREF_ALERTS_SUB_STATE, -1)
            if (alertsState > -1) {
                sendyPush = true
            }
        }

        if (sendyPush) {
            showNotification(remoteMessage)
        } else {
            Logger.warning("Message will not be displayed because user is not logged or has not purchased alerts.")
        }
    }

    /**
     * Called when the messaging token is refreshed.
     */
    override fun onNewToken(token: String) {
        favoritesRepository.updateMessagingToken(token)
        Logger.debug("Refreshed token: $token")
    }

    override fun onCreate() {
        super.onCreate()
        // Injection has to run before any message or token callback. Otherwise the lateinit
        // repositories throw when they are first read.
        App.appComponent.inject(this)
    }

    companion object {
        /**
         * Used both when creating the channel and when building the notification, so the two must
         * match.
         */
        private const val FCM_CHANNEL_ID = "downdetector_push_notification"
        private const val PREF_NAME = "com.telrarel.downdetector.prefs.name.alerts"
        private const val PREF_ALERTS_SUB_STATE = "com.telrarel.downdetector.prefs.alerts.subscription.state"
    }
}
