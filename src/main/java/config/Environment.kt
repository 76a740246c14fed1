package config

/**
 * Where the app's services are: the public API, the signed-in (dashboard) API, the IP lookup, and
 * the sign-in (Auth0) client with its domain and database connection.
 */
data class Environment(
    val apiUrl: String,
    val dashboardUrl: String,
    val ipApiUrl: String,
    val clientId: String,
    val domain: String,
    val connection: String
)
