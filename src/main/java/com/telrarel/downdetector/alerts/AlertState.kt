/*
 * Every state is a data class, so equal states compare equal. AlertsFragment.showState handles
 * AlertList and AlertsUpdate the same way and uses AlertMessage's title, msg and image as resource
 * ids.
 */
package com.telrarel.downdetector.alerts

import com.telrarel.downdetector.api.models.Alert

/**
 * What the alerts screen shows: a message (string and drawable resources) when there are no
 * alerts, or the alerts themselves (AlertsUpdate for a team, AlertList otherwise).
 */
sealed class AlertState {
    data class AlertMessage(
        val isEnterprise: Boolean,
        val title: Int,
        val msg: Int,
        val image: Int
    ) : AlertState()

    data class AlertList(val list: List<Alert>) : AlertState()

    data class AlertsUpdate(val list: List<Alert>) : AlertState()
}
