/*
 * Holds one Environment in a static field. init fills it from resources, and a system property can
 * override each value; the environment setter can replace it at any time. Reading environment or
 * current() before either has run throws IllegalStateException.
 */
package config

import android.content.Context
import com.telrarel.downdetector.R

/**
 * The current Environment. It is read once from the settings shipped with the app
 * (res/values/config.xml); a system property "environment.<name>" (e.g. environment.apiUrl)
 * replaces a setting, and a test or a start command may also set the whole environment.
 */
class EnvironmentProvider private constructor() {
    companion object {
        private var current: Environment? = null

        @JvmStatic
        var environment: Environment
            get() = current ?: throw IllegalStateException("EnvironmentProvider.init has not run")
            set(value) {
                current = value
            }

        @JvmStatic
        fun current(): Environment = environment

        /**
         * Reads the settings unless an environment is set already.
         */
        @JvmStatic
        fun init(context: Context) {
            // A value set earlier, by the setter or by a previous init, is kept, so only the first
            // effective init reads settings.
            if (current != null) return
            val res = context.resources
            // For example, with the property environment.apiUrl set, that value is used and
            // R.string.environment_api_url is not read.
            fun setting(name: String, id: Int) = System.getProperty("environment.$name") ?: res.getString(id)
            current = Environment(
                setting("apiUrl", R.string.environment_api_url),
                setting("dashboardUrl", R.string.environment_dashboard_url),
                setting("ipApiUrl", R.string.environment_ip_api_url),
                setting("clientId", R.string.environment_auth0_client_id),
                setting("domain", R.string.environment_auth0_domain),
                setting("connection", R.string.environment_auth0_connection)
            )
        }
    }
}
