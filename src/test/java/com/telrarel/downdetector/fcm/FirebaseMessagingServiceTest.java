/*
 * Tests the push service created through Robolectric's service setup. Each test builds a
 * RemoteMessage from key and value pairs, hands it to onMessageReceived, and reads what was posted
 * through the shadow NotificationManager, including the intent saved in a notification's content
 * PendingIntent. Alert preferences are written before the service is set up, and the team test
 * sets the current user on the service's user repository before the push. The token test writes
 * through onNewToken and reads the value back from Firebase Realtime Database.
 */
package com.telrarel.downdetector.fcm;

import static com.telrarel.downdetector.alerts.AlertsFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.RemoteMessage;
import com.telrarel.downdetector.api.models.UserTeam;
import com.telrarel.downdetector.company.CompanyDetailsActivity;

import java.util.Arrays;
import java.util.Optional;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.UserSession;

/**
 * A push shows one notification whose tap opens the company (and switches to the push's team);
 * a push without a company shows nothing; a new token is stored for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {
    private Context context;
    private FirebaseMessagingService service;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Subscribed to alerts, so the pushes are shown while logged out.
        context.getSharedPreferences("com.telrarel.downdetector.prefs.name.alerts", 0).edit()
                .putInt("com.telrarel.downdetector.prefs.alerts.subscription.state", 0).commit();
        // The preference above is written with commit(), which returns only after the write,
        // before the service is set up here.
        service = Robolectric.setupService(FirebaseMessagingService.class);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Turns alternating arguments into Bundle string extras: even positions are keys and the one
     * after each is its value. An odd count makes the last key read past the end of the array.
     */
    private static RemoteMessage push(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void aPushShowsOneNotificationThatOpensTheCompany() {
        service.onMessageReceived(push("gcm.n.body", "No company"));
        assertEquals(0, shadowOf(notifications).size());

        service.onMessageReceived(push("company_id", "101", "badge", "3", "gcm.n.e", "1", "gcm.n.body", "Nordnet Telecom has problems"));
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Nordnet Telecom has problems", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The badge string "3" ends up as the notification's number field.
        assertEquals(3, notification.number);
        // The shadow of the content PendingIntent returns the intent it wraps, so the tap target
        // is checked without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CompanyDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(101, tap.getIntExtra("com.telrarel.downdetector.intent.extra.company.id", -1));
    }

    @Test
    public void aTeamPushSwitchesToThatTeam() {
        UserTeam operations = new UserTeam(1, "Operations");
        UserTeam support = new UserTeam(2, "Support desk");
        // The signed-in session starts on team 1 of two; the push names team 2, so the current
        // team after it must have id 2.
        service.userRepository.getCurrentUserSubject().onNext(Optional.of(new UserSession("auth0|alice", Arrays.asList(operations, support), operations)));

        service.onMessageReceived(push("company_id", "201", "dashboard_company_id", "9011", "team_id", "2", "gcm.n.body", "Belcom Mobile has problems"));
        assertEquals(2, service.userRepository.getCurrentUserSubject().getValue().get().getCurrentTeam().getId());
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The dashboard id comes from the push's dashboard_company_id value 9011 and is carried in
        // the tap intent.
        assertEquals(9011, tap.getIntExtra("com.telrarel.downdetector.intent.extra.company.dashboard_api_id", -1));
    }

    @Test
    public void aNewTokenIsStoredForTheUser() throws Exception {
        Object[] stored = new Object[1];
        // Polls until FirebaseAuth has a current user, since the token path is keyed by that
        // user's uid.
        waitFor(() -> {
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                return false;
            }
            // The token is written again on each pass and read back once from users/<uid>/token; a
            // pass succeeds only when the read returns the same string.
            service.onNewToken("token-1");
            FirebaseDatabase.getInstance().getReference("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/token")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            stored[0] = snapshot.getValue();
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                        }
                    });
            // Idled so the value listener's callback, delivered on the main looper, can run before
            // the check.
            shadowOf(Looper.getMainLooper()).idle();
            return "token-1".equals(stored[0]);
        });
    }
}
