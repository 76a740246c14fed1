/*
 * Reads and writes two strings in a private preferences file under fixed keys; the getters read on
 * every access and return the empty string when nothing is saved.
 */
package app.credentials

import android.content.Context

/**
 * The e-mail and password that the credentials debug screen saves, kept in their own preferences
 * file.
 */
class CredentialsStore(context: Context) {
    private val preferences = context.getSharedPreferences("credentials_store", Context.MODE_PRIVATE)

    val username: String get() = preferences.getString(KEY_USERNAME, "") ?: ""

    val password: String get() = preferences.getString(KEY_PASSWORD, "") ?: ""

    fun save(username: String, password: String) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the getters see the new values right away.
        preferences.edit().putString(KEY_USERNAME, username).putString(KEY_PASSWORD, password).apply()
    }

    private companion object {
        const val KEY_USERNAME = "username"
        const val KEY_PASSWORD = "password"
    }
}
