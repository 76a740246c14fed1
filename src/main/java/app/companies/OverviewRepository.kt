/*
 * Keeps a local store of company overviews filled from the network and hands out paged LiveData
 * lists that read from that store. Each public getter builds a paged list over a store query; when
 * lastRequest differs or has expired, it starts a fetch through a switchMap on a trigger LiveData.
 * A fetch either pages through the overview API for a country site or loads the user's team
 * companies and re-queries status and statistics where needed. Fetched data reaches callers only
 * through the store, while progress and failures arrive as Result values on the error LiveData.
 */
package app.companies

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.company.details.CompanyApiService
import app.core.AppExecutors
import app.data.crash.Result
import app.data.favorites.FavoritesRepository
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.telrarel.downdetector.api.models.CompanyOverview
import com.telrarel.downdetector.api.models.CompanyWrapper
import com.telrarel.downdetector.api.models.ModelsUtils
import com.telrarel.downdetector.api.models.TeamCompany
import com.telrarel.downdetector.login.UserRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class OverviewRepository(
    private val overviewDao: CompanyOverviewStore,
    private val favoritesRepository: FavoritesRepository,
    private val userRepository: UserRepository,
    private val appExecutors: AppExecutors,
    private val dashboardApi: CompaniesApi,
    private val companyDetailsApi: CompanyApiService
) {
    /**
     * Holds the in-flight fetch subscriptions; clear() in refreshOverviews disposes them but
     * leaves the container usable for later fetches.
     */
    private val disposables = CompositeDisposable()

    /**
     * Returns true only when an earlier request exists and its query or orderBy differs from
     * these; with no earlier request it returns false, so callers also check lastRequest or cache
     * expiry.
     */
    private fun isSameQuery(query: String?, orderBy: String?): Boolean {
        return if (lastRequest != null) {
            lastRequest?.query != query || lastRequest?.orderBy != orderBy
        } else {
            false
        }
    }

    /**
     * Lists compare element by element and in order, so ids [3, 1] against a stored [1, 3] count
     * as differing and trigger a refetch.
     */
    private fun isSameTeamQuery(teamIds: List<Int>?, orderBy: String?): Boolean {
        return if (lastRequest != null) {
            lastRequest?.teamIds != teamIds || lastRequest?.orderBy != orderBy
        } else {
            false
        }
    }

    /**
     * Null until the first fetch; written by both fetch paths and read by every getter to decide
     * whether to clear the store and refetch.
     */
    private var lastRequest: LastRequest? = null

    /**
     *  Cached overview will be "expired" if it is older than 3 minutes
     */
    fun isCacheExpired(): Boolean {
        // With no request yet, the cache counts as expired; a request with a timestamp 200000 ms
        // old exceeds 180000 ms and is expired.
        return lastRequest?.let {
            val time = System.currentTimeMillis() - it.timestamp

            //3 minutes in ms
            time > 3 * 60 * 1000
        } ?: true
    }

    /**
     * The first load asks for 150 rows, which is five pages of 30; placeholders let the list
     * report positions that are not loaded yet.
     */
    companion object {

        //Default options for overview lists
        private val requestOptions = PagedList.Config.Builder()
            .setPageSize(30)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(150)
            .build()
    }

    /**
     * Runs from a switchMap on the main thread when a getter's trigger fires, which is why
     * setValue is allowed here; the request is recorded before loading so the next getter compares
     * against it.
     */
    private fun fetchByQuery(query: String, orderBy: String): LiveData<Result> {

        lastRequest = LastRequest(query = query, orderBy = orderBy)

        val result = MutableLiveData<Result>()
        result.setValue(Result.Idle)

        disposables += loadPagedOverviews(query, result, orderBy)

        return result
    }

    /**
     * Records the ids that were passed in; loadTeamCompanies later overwrites them with the ids it
     * actually fetched and adds its own subscription to disposables.
     */
    private fun fetchByTeams(teamCompanies: List<TeamCompany>, orderBy: String): LiveData<Result> {
        lastRequest = LastRequest(teamIds = teamCompanies.map { it.id }.distinct(), orderBy = orderBy)

        val result = MutableLiveData<Result>()
        result.setValue(Result.Idle)

        loadTeamCompanies(result, orderBy)

        return result
    }

    /**
     * Cancels every running fetch before wiping the store; the wipe runs later on the disk
     * executor, not before this method returns.
     */
    private fun refreshOverviews() {
        disposables.clear()
        appExecutors.diskIO.execute {
            overviewDao.clear()
        }
    }

    /**
     * For example, a point at latitude 52.1 and longitude 4.3 becomes "52.1,4.3"; null stays null.
     */
    private fun latLngToString(lng: LatLng?): String? {
        return if(lng == null) {
            null
        } else {
            "${lng.latitude},${lng.longitude}"
        }
    }

    /**
     * Fetches the list of page ids and then requests every page at once, so pages can arrive in
     * any order. Each page carries its index, and rows get apiOrder = row index + page index * 50,
     * so row 7 of page 2 gets 107. The first failing page ends the whole stream and posts Error,
     * and pages already written stay in the store. Loading is posted only after every page has
     * completed.
     */
    private fun loadPagedOverviews(query: String, liveData: MutableLiveData<Result>, orderBy: String): Disposable {
        val disposable = dashboardApi.getCompaniesOverviewPageIds(query, orderBy, ModelsUtils.getDirectionFromOrderBy(orderBy))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .toObservable()
            .flatMap { pageIds ->
                Observable.fromIterable(pageIds.pages.withIndex())
                    .flatMap { (index, page) ->
                        dashboardApi.getCompaniesOverview(query, orderBy, ModelsUtils.getDirectionFromOrderBy(orderBy), page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .toObservable()
                            .map { companies ->
                               Pair(index, companies)
                            }
                    }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(
                onError = { throwable ->
                    Timber.w(throwable, "Request failed for one of the pages")
                    liveData.postValue(Result.Error(throwable))
                },
                onComplete = {
                    liveData.postValue(Result.Loading)
                },
                onNext = { page ->
                    page.second
                        .mapIndexed { index, overview ->
                            overview.copy(
                                apiOrder = index + (page.first * 50),
                                isFavorite = favoritesRepository.isFavorite(overview.id),
                                dashboardApiId = -1
                            )
                        }
                        .apply {
                            // Each page is written as soon as it arrives, with dashboardApiId -1
                            // marking rows that do not belong to a team company.
                            overviewDao.updateOverviews(this)
                        }

                }
            )

        return disposable
    }

    /**
     * Loads the user's team companies, fetches their overviews in one call, and re-queries status
     * and statistics only for team companies with a custom threshold or a bounding box, then saves
     * the results in team order.
     */
    private fun loadTeamCompanies(liveData: MutableLiveData<Result>, orderBy: String) {

        val obs = userRepository.fetchAllCompanies()
                .flatMap { teamCompanies ->

                    lastRequest = LastRequest(teamIds = teamCompanies.map { it.id }.distinct(), orderBy = orderBy)

                    // Duplicate api ids are requested once; for api ids 12, 7 and 12 the query
                    // becomes "12,7".
                    val ids = teamCompanies.map { it.apiId }.distinct().joinToString(",")

                    dashboardApi.getCompaniesById(ids)
                            .map { companies ->

                                //Match the returned overviews back to the team companies, in team order
                                teamCompanies.mapNotNull { tc ->
                                    companies.find { it.id == tc.apiId }?.let {
                                        // Team companies that share an api id each get their own
                                        // wrapper around the same overview, and every wrapper
                                        // carries the full team list for reordering later.
                                        CompanyWrapper(tc, it, teamCompanies)
                                    } ?: run {
                                        // A team company with no matching overview is logged and
                                        // dropped, so it never reaches the store.
                                        Timber.e("Unable to find matching company for team company: $tc!")
                                        null
                                    }
                                }
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                }
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())

            // The merging flatMap finishes per-company requests in any order, so toList collects
            // them unordered and onSuccess restores the team order.
            val obs2 = obs.flatMapIterable { it }
                .flatMap { companyWrapper ->
                    val teamCompany = companyWrapper.teamCompany
                    val companyOverview = companyWrapper.companyOverview

                    //If the team company has a custom threshold OR a bounding box, then return status with a
                    // modified status, otherwise use the status from the overview as it would be identical
                    if((teamCompany.customThreshold == null) && (teamCompany.boundingBoxAsLatLngList()?.isNullOrEmpty() != false)) {

                        // The condition holds when the threshold is null and the bounding box is
                        // null or empty, because null != false and true != false are both true.
                        Observable.just(companyWrapper)

                    } else {

                        // Null when the team company has no or an empty bounding box; otherwise the
                        // smallest box that includes every listed point.
                        val bounds = teamCompany.boundingBoxAsLatLngList()?.takeIf { it.isNotEmpty() }?.let {
                            // Only a non-empty box reaches here, so the builder always has at
                            // least one point before build().
                            with(LatLngBounds.builder()) {
                                for (latLng in it) {
                                    this.include(latLng)
                                }

                                this.build()

                            }
                        }

                        // Without a bounding box, sw and ne are sent as empty strings; without a
                        // custom threshold, the cached status is kept.
                        val facilityStatus = teamCompany.customThreshold?.let {
                            companyDetailsApi.getCompanyStatus(id = companyOverview.id,
                                customThreshold = it,
                                sw = latLngToString(bounds?.southwest).orEmpty(),
                                ne = latLngToString(bounds?.northeast).orEmpty())
                        } ?: Single.just(companyOverview.status)

                        //Note: Statistics is only used for the chart, so only re-query if we have a bounding box
                        val stats = if(teamCompany.boundingBoxAsLatLngList().isNullOrEmpty()) {
                            // A null or empty bounding box keeps the cached chart values, since
                            // statistics only feed the chart.
                            Single.just(companyOverview.chartStats)
                        } else {
                            companyDetailsApi.getStatistics(companyId = companyOverview.id,
                                sw = latLngToString(bounds?.southwest),
                                ne = latLngToString(bounds?.northeast))
                                .map {
                                    // Only the report counts are kept, in the order the statistics
                                    // call returned them.
                                    it.map { stat ->
                                        stat.reportCount
                                    }
                                }
                        }

                        // Both requests must succeed; either error fails the zipped Single, and
                        // through toList the whole team load.
                        Singles.zip(
                            facilityStatus,
                            stats
                        ).map { ( status, stats) ->
                            val updatedOverview =
                                companyOverview.copy(status = status,
                                    chartStats = stats)

                            CompanyWrapper(teamCompany, updatedOverview, companyWrapper.orderedTeamCompanies)
                        }.subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .toObservable()
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .toList()

        // The order comes from the first wrapper's team list, and each entry is looked up by team
        // company id. If no wrappers arrive, an empty list is still saved and Loading is posted.
        disposables += obs2
            .subscribeBy(onError = { throwable ->

                    liveData.postValue(Result.Error(throwable))

                }, onSuccess = { companies ->

                val updatedOverviews = mutableListOf<CompanyOverview>()

                companies.firstOrNull()?.orderedTeamCompanies?.forEach { teamCompany ->

                    companies.find { it.teamCompany.id == teamCompany.id }?.run {
                        // Team rows are keyed and marked favorite by the team company id, unlike
                        // query rows, which use the overview id and -1.
                        this.companyOverview.copy(name = this.companyOverview.name,
                            isFavorite = favoritesRepository.isFavorite(this.teamCompany.id),
                            dashboardApiId = this.teamCompany.id)
                    }?.also {
                        updatedOverviews.add(it)
                    }

                }

                overviewDao.saveOverviews(updatedOverviews)

                liveData.postValue(Result.Loading)
            })
    }

    /**
     * Reads straight from the store with no network request.
     */
    fun getCompanyDashboardsByIds(companyDashboardIds: Set<Int>): Single<List<CompanyOverview>> {
        return overviewDao.fetchOverviewsByIds(companyDashboardIds.toIntArray())
    }

    /**
     * Returns a store-backed paged list with no error LiveData or retry, so nothing is fetched.
     */
    fun getCompanyOverviewsByIds(companyIds: Set<Int>): Listing<CompanyOverview> {
        val results = LivePagedListBuilder(overviewDao.observeOverviewIds(companyIds.toIntArray()), requestOptions).build()

        return Listing(
            results
        )
    }

    /**
     * Runs the lookup and the callback on the disk executor; a null team id maps to -1 to match
     * rows from the country-site fetch, and the callback is skipped when no row is found.
     */
    fun getOverviewsAsync(companyId: Int, teamCompanyId: Int?, callback: (CompanyOverview) -> Unit) {
        appExecutors.diskIO.execute {
            overviewDao.findOverview(companyId, teamCompanyId ?: -1)?.let(callback)
        }
    }

    /**
     * Store read only; the returned Single is not tied to lastRequest.
     */
    fun getCompanyStatusByIds(companyIds: Set<Int>): Single<List<CompanyOverview>> {
        return overviewDao.observeOverviewsByIds(companyIds.toIntArray())
    }

    /**
     * The name filter runs locally on the store, while the fetch loads the whole country site
     * regardless of searchQuery.
     */
    fun searchOverviews(searchQuery: String, countrySiteId: String, orderBy: String): Listing<CompanyOverview> {
        val results = LivePagedListBuilder(overviewDao.findOverviewsByName(searchQuery), requestOptions).build()

        val requestLiveData = MutableLiveData<Unit>()

        val error = requestLiveData.switchMap {
            fetchByQuery(countrySiteId, orderBy)
        }

        // With no earlier request, this fetches without clearing; when the query or order changed,
        // it clears running fetches and the store first.
        if((lastRequest == null) || isSameQuery(countrySiteId, orderBy)) {

            if(isSameQuery(countrySiteId, orderBy)) {
                refreshOverviews()
            }

            // The switchMap subscribes to its source only while the error LiveData has an active
            // observer, so the fetch starts once the caller observes it.
            requestLiveData.setValue(null)
        }

        return Listing(
            results,
            error
        ) {
            // Retry posts to the trigger, so switchMap drops the previous Result LiveData and
            // starts a fresh fetch.
            requestLiveData.postValue(null)
        }
    }

    /**
     * Same flow as searchOverviews, but the fetch is the team path and the comparison uses
     * distinct team company ids.
     */
    fun searchTeamOverviews(searchQuery: String, teamCompanies: List<TeamCompany>, orderBy: String): Listing<CompanyOverview> {
        val results = LivePagedListBuilder(overviewDao.findOverviewsByName(searchQuery), requestOptions).build()

        val requestLiveData = MutableLiveData<Unit>()

        val error = requestLiveData.switchMap {
            fetchByTeams(teamCompanies, orderBy)
        }

        // The stored ids come from the last fetched team list, so a team list that changed on the
        // server also counts as a different request.
        if((lastRequest == null) || isSameTeamQuery(teamCompanies.map { it.id }.distinct(), orderBy)) {

            if(isSameTeamQuery(teamCompanies.map { it.id }.distinct(), orderBy)) {
                refreshOverviews()
            }

            requestLiveData.setValue(null)
        }

        return Listing(
            results,
            error
        ) {
            requestLiveData.postValue(null)
        }
    }

    /**
     * Any expired cache triggers a fetch even when the query is unchanged; in that case the store
     * is not cleared and new pages are written over it.
     */
    fun getOverviews(countrySiteId: String, orderBy: String): Listing<CompanyOverview> {
        val results = LivePagedListBuilder(overviewDao.loadAllOverviews(), requestOptions).build()

        val requestLiveData = MutableLiveData<Unit>()

        val error = requestLiveData.switchMap {
            fetchByQuery(countrySiteId, orderBy)
        }

        //Refresh if the last request was a different query (eg. different country selected)
        if(isSameQuery(countrySiteId, orderBy) || isCacheExpired()) {

            if(isSameQuery(countrySiteId, orderBy)) {
                refreshOverviews()
            }

            // If neither condition holds, only the cached store rows are shown until retry is
            // called.
            requestLiveData.setValue(null)
        }

        return Listing(
            results,
            error
        ) {
            requestLiveData.postValue(null)
        }
    }

    /**
     * Mirrors getOverviews for team companies: it refetches when the ids or order differ or after
     * three minutes.
     */
    fun getTeamOverviews(teamCompanies: List<TeamCompany>, orderBy: String): Listing<CompanyOverview> {
        val results = LivePagedListBuilder(overviewDao.loadAllOverviews(), requestOptions).build()

        val requestLiveData = MutableLiveData<Unit>()

        val error = requestLiveData.switchMap {
            fetchByTeams(teamCompanies, orderBy)
        }

        //Refresh if the last request was a different query (eg. new team companies added)
        if(isSameTeamQuery(teamCompanies.map { it.id }.distinct(), orderBy) || isCacheExpired()) {

            // An expired but unchanged team request refetches without clearing, so rows saved
            // earlier stay until overwritten.
            if(isSameTeamQuery(teamCompanies.map { it.id }.distinct(), orderBy)) {
                refreshOverviews()
            }

            requestLiveData.setValue(null)
        }

        return Listing(
            results,
            error
        ) {
            requestLiveData.postValue(null)
        }
    }

    /**
     * Reads only from the store; an empty query shows every overview instead of filtering, and no
     * fetch or retry is offered.
     */
    fun searchCompanies(searchQuery: String): Listing<CompanyOverview> {

        val results = if(searchQuery.isNotEmpty()) {
            LivePagedListBuilder(overviewDao.findOverviewsByIdList(searchQuery), requestOptions).build()
        } else {
            LivePagedListBuilder(overviewDao.observeAllOverviews(), requestOptions).build()
        }

        return Listing(
            results
        )
    }
}
