/*
 * Reacts to the system locale-change broadcast by asking the country repository to refresh its
 * sites. Any other action is logged and ignored, and injection happens only after the action check
 * passes.
 */
package com.telrarel.downdetector.country

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.telrarel.downdetector.App
import javax.inject.Inject
import logging.Logger
import app.data.country.CountryRepository

class LocaleChangedReceiver : BroadcastReceiver() {
	@Inject
	lateinit var countryRepository: CountryRepository

	override fun onReceive(context: Context, intent: Intent?) {
		if (intent?.action != Intent.ACTION_LOCALE_CHANGED) {
			Logger.warn("Wrong action received?!?")
			return
		}

		Logger.info("Locale changed action received, updating sites.")

		App.component.inject(this)
		countryRepository.refreshSites()
	}
}
