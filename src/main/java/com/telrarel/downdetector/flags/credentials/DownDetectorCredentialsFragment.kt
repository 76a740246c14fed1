/*
 * Lets the user edit the username and password kept in a CredentialsStore. When the view is
 * created, the fields are filled from the store and the handlers are attached. The save button and
 * the keyboard's Done action write the field text back to the store. The demo button saves fixed
 * values and copies them from the store into the fields. Each path ends by hiding the soft
 * keyboard.
 */
package com.telrarel.downdetector.flags.credentials

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telrarel.downdetector.R
import app.credentials.CredentialsStore

class DownDetectorCredentialsFragment : Fragment() {

    /**
     * Assigned in onViewCreated, where the handlers that use it are also attached, so it is set
     * before any click or editor action.
     */
    private lateinit var credentials: CredentialsStore

    private fun hideKeyboard() {
        // Moves focus to the editor view when the layout has one, then hides the keyboard using
        // the window token of whichever view holds focus.
        view?.findViewById<TextView?>(R.id.preferences_editor)?.also { editor ->
            editor.requestFocus()
        }
        activity?.apply {
            currentFocus?.also {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
    }

    private fun onSaveClick(v: View) {
        saveCredentials()
    }

    private fun onDemoClick(v: View) {
        fillDemoCredentials()
    }

    /**
     * Always returns true, so every editor action is consumed, but only Done saves.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            saveCredentials()
        }
        return true
    }

    private fun saveCredentials() {
        val usernameView: TextView? = view?.findViewById(R.id.user_prefs_email_field)
        val passwordView: TextView? = view?.findViewById(R.id.user_prefs_password_field)
        // Saves the current text of both fields together, so a single save replaces both stored
        // values.
        credentials.save(usernameView?.text.toString(), passwordView?.text.toString())
        hideKeyboard()
    }

    private fun fillDemoCredentials() {
        // The fields are then filled from the store, not from these literals, so they show what
        // the store actually holds.
        credentials.save("demo-user", "DEMO_PASSWORD_PLACEHOLDER")
        val usernameView: TextView? = view?.findViewById(R.id.user_prefs_email_field)
        usernameView?.text = credentials.username
        val passwordView: TextView? = view?.findViewById(R.id.user_prefs_password_field)
        passwordView?.text = credentials.password
        hideKeyboard()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_down_detector_credentials, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        credentials = CredentialsStore(view.context)

        // requireViewById throws when the id is missing from the inflated layout, instead of
        // returning null.
        val usernameView: TextView = view.requireViewById(R.id.user_prefs_email_field)
        usernameView.setText(credentials.username, TextView.BufferType.EDITABLE)

        val passwordView: TextView = view.requireViewById(R.id.user_prefs_password_field)
        passwordView.setText(credentials.password, TextView.BufferType.EDITABLE)

        val saveButton: Button = view.requireViewById(R.id.save_credentials_button)
        saveButton.setOnClickListener(this::onSaveClick)

        val demoButton: Button = view.requireViewById(R.id.demo_credentials_button)
        demoButton.setOnClickListener(this::onDemoClick)

        // This is the same password field found above. Attaching the listener here lets Done on
        // the keyboard save the credentials.
        val editor: TextView = view.requireViewById(R.id.user_prefs_password_field)
        editor.setOnEditorActionListener(this::onEditorAction)
    }
}
