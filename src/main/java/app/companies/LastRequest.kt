package app.companies

/**
 * The parameters of OverviewRepository's last company request and when it was made (ms).
 */
data class LastRequest(
    val query: String? = null,
    val orderBy: String? = null,
    val teamIds: List<Int>? = null,
    val timestamp: Long = System.currentTimeMillis()
)
