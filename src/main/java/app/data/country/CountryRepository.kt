/*
 * Keeps the country choice and the matching country site base URL in the default shared
 * preferences, and publishes both through BehaviorSubjects. Construction seeds the country subject
 * from preferences. While no manual country is stored, it then detects one from the phone network
 * ISO code or an IP lookup, and it loads the site URL from a time-limited cache or the sites API.
 * Country ISO codes, ids and names come from three parallel string-array resources indexed by the
 * same position, with fixed fallbacks when an index is out of range.
 */
package app.data.country

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.telrarel.downdetector.R
import logging.Logger
import util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

class CountryRepository constructor(
    private val context: Context,
    private val countryApi: IpApi,
    private val sitesApi: SitesApi
) {

    /**
     * Seeded at construction, so new subscribers get the resolved selection at once.
     */
    private val countrySubject = BehaviorSubject.createDefault(getSelectedCountry())

    private val siteSubject = BehaviorSubject.createDefault("https://downdetector.com/")

    /**
     * Must stay below both subject declarations, because Kotlin runs initialisers and init blocks
     * in declaration order and both calls may emit into the subjects.
     */
    init {
        detectCountryIfNeeded()
        refreshSites()
    }

    /**
     * The cache is keyed by the locale-derived country id, not by the selected country, so a
     * manual country choice does not change which site is loaded here.
     */
    fun refreshSites() {
        val currentCountryId = detectLocaleCountryId()
        val cachedCountryId = getPrefsStorage().getString("site_cache_country_id", null)

        // When the `countryId` matches and the cache is < 3 days old, use the cache instead.
        if (cachedCountryId == currentCountryId) {
            val cachedUpdateTime = getPrefsStorage().getLong("site_cache_updated_at", 0L)

            // Elapsed milliseconds since the stored update time; a missing timestamp defaults to
            // 0, so the cache counts as stale.
            if (System.currentTimeMillis() - cachedUpdateTime < 259200000L) {
                val cachedSite = getPrefsStorage().getString("site_cache_name", null)

                if (!cachedSite.isNullOrEmpty()) {
                    Logger.debug("Site cache is valid, using cached version.")
                    siteSubject.onNext(cachedSite)

                    return
                }
            }
        }

        // On failure the error is only logged and siteSubject keeps its previous value.
        sitesApi
            .getSites(countryId = currentCountryId)
            .applySchedulers()
            .subscribeBy(
                onError = SitesErrorLogger::logError,
                onSuccess = {
                    var siteUrl = it.name

                    if (!siteUrl.startsWith("http")) {
                        siteUrl = "https://$siteUrl"
                    }

                    if (!siteUrl.endsWith("/")) {
                        siteUrl = "$siteUrl/"
                    }

                    siteSubject.onNext(siteUrl)

                    getPrefsStorage()
                        .edit()
                        .putString("site_cache_name", siteUrl)
                        .putLong("site_cache_updated_at", System.currentTimeMillis())
                        .putString("site_cache_country_id", currentCountryId)
                        .apply()
                }
            )
    }

    /**
     * A stored value of "0" means there is no manual choice, so the automatically detected id is
     * returned instead.
     */
    fun getSelectedCountry(): String {
        return if (getStoredCountry() == "0") {
            getStoredAutoCountry()
        } else {
            getStoredCountry()
        }
    }

    fun getStoredCountry(): String {
        return getPrefsStorage().getString("country", "0")!!
    }

    fun setUserCountry(userSelectedCountryId: String) {
        // The resolved selection is captured before saving, so the comparison below sees the old
        // value; choosing "0" therefore emits the auto-detected id when it differs from the
        // previous selection.
        val initialCountry = getSelectedCountry()

        getPrefsStorage()
            .edit()
            .putString("country", userSelectedCountryId)
            .apply()

        // Only fire subscriptions if value changes
        if (userSelectedCountryId != initialCountry) {
            countrySubject.onNext(getSelectedCountry())
        }
    }

    /**
     * Maps the lowercased locale region to the id at the same index in the id array; an empty
     * region, an unknown code or an index past the id array's end all give the default id "3".
     */
    fun detectLocaleCountryId(): String {
        val defaultId = "3"
        val country = Locale.getDefault().country

        if (country.isEmpty()) {
            return defaultId
        }

        country.lowercase().let { cc ->
            val i = indexOfCountryIso(cc)

            return when {
                i < 0 -> defaultId
                i < getCountryIds().size -> getCountryIds()[i]
                else -> defaultId
            }
        }
    }

    private fun detectCountryIfNeeded() {
        if (getStoredCountry() == "0") {
            detectCountry()
        }
    }

    /**
     * The phone lookup runs synchronously first; the IP lookup is asynchronous, and a result with
     * a null country code leaves preferences unchanged.
     */
    private fun detectCountry() {
        val phoneIso2 = getNetworkCountryIso2()

        // If we can find a phone country, use it.
        if (!phoneIso2.isNullOrEmpty()) {
            applyAutoCountry(phoneIso2)
            return
        }

        // Otherwise detect the country from the IP address.
        countryApi
            .fetchIpInfo()
            .applySchedulers()
            .subscribeBy(
                onError = IpErrorLogger::logError,
                onSuccess = { result ->
                    result.countryCode?.let { code ->
                        applyAutoCountry(code)
                    }
                }
            )
    }

    private fun applyAutoCountry(code: String) {
        // An unknown code gives -1, so the id, ISO and name below fall back to "3", "us" and the
        // default country name resource.
        val i = indexOfCountryIso(code)
        // The previously detected ISO defaults to the new one, so a first detection with nothing
        // stored does not trigger the notification below.
        val previousIso = getStoredAutoIso(getCountryIso(i))

        // Auto-apply the ID of the new country to preferences.
        saveAutoCountry(getCountryId(i))
        saveAutoCountryIso(getCountryIso(i))
        saveAutoCountryName(getCountryName(i))

        // Notify subscribers when the detected country differs from the one stored before; a
        // manual choice stays the selected country.
        if (getCountryIso(i) != previousIso) {
            countrySubject.onNext(getSelectedCountry())
        }
    }

    /**
     * Emits the new auto id at once, but only while no manual country is stored.
     */
    private fun saveAutoCountry(value: String) {
        getPrefsStorage().edit().putString("country_auto", value).apply()

        if (getStoredCountry() == "0") {
            countrySubject.onNext(value)
        }
    }

    fun saveAutoCountryName(value: String) =
        getPrefsStorage().edit().putString("country_auto_value", value).apply()

    fun getAutoCountryName(): String = getPrefsStorage().getString("country_auto_value", context.getString(R.string.default_country_name))!!

    private fun saveAutoCountryIso(value: String) {
        getPrefsStorage().edit().putString("country_auto_iso", value).apply()
    }

    private fun getStoredAutoCountry(): String = getPrefsStorage().getString("country_auto", "3")!!

    private fun getStoredAutoIso(default: String): String? = getPrefsStorage().getString("country_auto_iso", default)

    fun getNetworkCountryIso2(): String? {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // May be empty when the device is not registered on a network, which sends detectCountry
        // to the IP lookup.
        return telephony.networkCountryIso
    }

    /**
     * Each array is read separately, so each index is checked against that array's own length.
     */
    private fun getCountryName(i: Int): String {
        return if (i >= 0 && i < getCountryNames().size) {
            getCountryNames()[i]
        } else {
            context.getString(R.string.default_country_name)
        }
    }

    private fun getCountryId(i: Int): String {
        return if (i >= 0 && i < getCountryIds().size) {
            getCountryIds()[i]
        } else {
            "3"
        }
    }

    private fun getCountryIso(i: Int): String {
        return if (i >= 0 && i < getCountryIsoCodes().size) {
            getCountryIsoCodes()[i]
        } else {
            "us"
        }
    }

    private fun indexOfCountryIso(code: String): Int {
        return if (!TextUtils.isEmpty(code)) {
            // Lowercase resource entries are the only ones that can match, because the code is
            // lowercased before the search; no match gives -1.
            getCountryIsoCodes().toList().indexOf(code.lowercase())
        } else {
            -1
        }
    }

    fun getCountrySubject(): BehaviorSubject<String> = countrySubject

    fun getSiteSubject(): BehaviorSubject<String> = siteSubject

    private fun getCountryIsoCodes(): Array<String> {
        return context.resources.getStringArray(R.array.country_iso_codes)
    }

    private fun getCountryNames(): Array<String> {
        return context.resources.getStringArray(R.array.country_names)
    }

    private fun getCountryIds(): Array<String> {
        return context.resources.getStringArray(R.array.country_ids)
    }

    /**
     * Fetches the default shared preferences on each call instead of keeping an instance.
     */
    private fun getPrefsStorage(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * IP lookup failures are logged at error level, while site lookup failures are logged as
     * warnings.
     */
    internal object IpErrorLogger {
        fun logError(it: Throwable) {
            Logger.error(it, "Error looking up IP")
        }
    }

    internal object SitesErrorLogger {
        fun logError(it: Throwable) {
            Logger.warn(it, "Unable to get sites.")
        }
    }

    companion object

}
