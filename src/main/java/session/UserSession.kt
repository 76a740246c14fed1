/*
 * An immutable snapshot of the signed-in user; as a data class, sessions with equal fields are
 * equal, and getTeam returns currentTeam.
 */
package session

import com.telrarel.downdetector.api.models.UserTeam

/**
 * The signed-in user: the user's id, the teams the user belongs to and the team chosen now.
 */
data class UserSession(
    val username: String,
    val teams: List<UserTeam>,
    val currentTeam: UserTeam
) {
    fun getTeam(): UserTeam = currentTeam
}
