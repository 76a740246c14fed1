/*
 * Team identified by numeric id; toString shows only the name.
 */
package com.telrarel.downdetector.api.models

data class UserTeam(
    val id: Int,
    val name: String,
) {
    override fun toString(): String = name
}
