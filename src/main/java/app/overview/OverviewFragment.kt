/*
 * Adds the list built by companyList under the binding's root and drives it from two view models.
 * The fragment-scoped CompanyViewModel supplies the pages and the details events. The
 * activity-scoped HomeViewModel supplies the search term, which is copied into the company query.
 * Row clicks and star clicks go back to CompanyViewModel, and its resulting state returns through
 * companyOverviewState to openCompanyDetails.
 */
package app.overview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import app.base.BaseBindingFragment
import app.companies.CompanyAdapter
import app.companies.CompanyClickHandler
import app.companies.companyList
import app.companies.openCompanyDetails
import app.data.crash.OneShot
import app.data.favorites.CompanyViewModel
import app.ui.binding.FragmentFavoritesBinding
import com.telrarel.downdetector.R
import com.telrarel.downdetector.api.models.CompanyOverview
import home.HomeViewModel

/**
 * The overview tab: the favourite companies, the ones in trouble first, narrowed by the app bar's
 * search. A row opens the company; its star removes the favourite.
 */
class OverviewFragment : BaseBindingFragment<FragmentFavoritesBinding>(), CompanyClickHandler {

    private val favoritesViewModel: CompanyViewModel by viewModels { viewModelFactory }
    /**
     * activityViewModels shares this instance with the host activity and its other fragments,
     * which is how a search term set elsewhere reaches this list.
     */
    private val homeViewModel: HomeViewModel by activityViewModels { viewModelFactory }

    private val adapter = CompanyAdapter(this)

    override fun getLayoutId(): Int = R.layout.fragment_favorites

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.root as ViewGroup).addView(companyList(view.context, adapter))

        // Observed with viewLifecycleOwner, so the observers stop when the view is destroyed and
        // do not pile up on a recreated view.
        favoritesViewModel.companyItems.observe(viewLifecycleOwner) { adapter.submitList(it as PagedList<*>?) }
        favoritesViewModel.companyOverviewState.observe(viewLifecycleOwner) { openCompanyDetails(it as OneShot<*>) }
        // A null term is stored as an empty string, so the query never holds null.
        homeViewModel.searchTerm.observe(viewLifecycleOwner) { favoritesViewModel.searchQuery.value = it ?: "" }
    }

    override fun onItemClick(companyOverview: CompanyOverview) = favoritesViewModel.showCompanyOverview(companyOverview)

    override fun onActionClick(companyOverview: CompanyOverview) = favoritesViewModel.toggleFavorite(companyOverview)
}
