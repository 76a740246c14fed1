/*
 * Robolectric tests that host DownDetectorCredentialsFragment in a bare FragmentActivity and check
 * it against CredentialsStore, which each test reads and writes directly through the activity
 * context. One test seeds the store before the fragment is added and expects both fields to show
 * the stored values. The other test types into the fields, clicks save and reads the values back
 * from a new store, then clicks the demo button. commitNow runs the fragment's lifecycle
 * synchronously, so its views can be read right after that call.
 */
package com.telrarel.downdetector.flags.credentials;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.telrarel.downdetector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.credentials.CredentialsStore;

/**
 * The credentials debug screen, hosted by a plain activity: it shows, saves and fills in the
 * stored credentials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownDetectorCredentialsFragmentTest {

    @Test
    public void showsTheStoredCredentials() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The store is seeded before the fragment is added, so the values are already saved when
        // commitNow builds the fragment's view.
        new CredentialsStore(activity).save("old@example.com", "old-password");
        DownDetectorCredentialsFragment fragment = new DownDetectorCredentialsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        EditText email = fragment.requireView().findViewById(R.id.user_prefs_email_field);
        EditText password = fragment.requireView().findViewById(R.id.user_prefs_password_field);
        assertEquals("old@example.com", email.getText().toString());
        assertEquals("old-password", password.getText().toString());
    }

    @Test
    public void savesAndFillsInTheCredentials() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownDetectorCredentialsFragment fragment = new DownDetectorCredentialsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        EditText email = fragment.requireView().findViewById(R.id.user_prefs_email_field);
        EditText password = fragment.requireView().findViewById(R.id.user_prefs_password_field);
        email.setText("alice@example.com");
        password.setText("alice-password");
        fragment.requireView().findViewById(R.id.save_credentials_button).performClick();
        // A new CredentialsStore is built to read the values back, so the assertions check what
        // was saved rather than any instance the fragment holds.
        CredentialsStore store = new CredentialsStore(activity);
        assertEquals("alice@example.com", store.getUsername());
        assertEquals("alice-password", store.getPassword());

        // The demo button both fills the email field and saves it: the username is checked in the
        // field and again in a newly built store.
        fragment.requireView().findViewById(R.id.demo_credentials_button).performClick();
        assertEquals("demo-user", email.getText().toString());
        assertEquals("demo-user", new CredentialsStore(activity).getUsername());
    }
}
