package app.companies

import androidx.paging.DataSource
import com.telrarel.downdetector.api.models.CompanyOverview
import io.reactivex.Single

/**
 * The default methods build on the abstract lookups, where findRowId stores an overview that has
 * no row yet and returns -1 when a row was already stored.
 */
interface CompanyOverviewStore {

    /**
     * Overviews already stored (findRowId reports -1) are saved again with their stored API order.
     */
    fun saveOverviews(companyOverviewEntries: List<CompanyOverview>) {
        companyOverviewEntries.map { overview ->
            if (findRowId(overview) == -1L) saveWithApiOrder(overview)
        }
    }

    fun updateOverviews(companyOverviewEntries: List<CompanyOverview>) {
        companyOverviewEntries.map { overview ->
            if (findRowId(overview) == -1L) saveOverview(overview)
        }
    }

    fun saveOverview(value: CompanyOverview)

    fun findOverview(id: Int, dashboardId: Int): CompanyOverview?

    fun findRowId(overview: CompanyOverview): Long

    fun observeOverviewIds(ids: IntArray): DataSource.Factory<Int, CompanyOverview>

    fun observeOverviewsByIds(ids: IntArray): Single<List<CompanyOverview>>

    fun fetchOverviewsByIds(ids: IntArray): Single<List<CompanyOverview>>

    fun observeAllOverviews(): DataSource.Factory<Int, CompanyOverview>

    fun loadAllOverviews(): DataSource.Factory<Int, CompanyOverview>

    fun findOverviewsByName(search: String): DataSource.Factory<Int, CompanyOverview>

    fun findOverviewsByIdList(idList: String): DataSource.Factory<Int, CompanyOverview>

    fun setVisibility(id: Int, dashboardApiId: Int, visible: Boolean)

    fun clear()

    // Saves the overview with the API order of the stored entry.
    private fun saveWithApiOrder(overview: CompanyOverview) {
        // Carries the stored apiOrder onto the new value so saving replaces the other fields
        // without moving the entry in the API ordering.
        val existingEntry = findOverview(overview.id, overview.dashboardApiId)

        saveOverview(overview.copy(apiOrder = existingEntry!!.apiOrder))
    }

}
