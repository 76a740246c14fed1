/*
 * A fragment that adds a RecyclerView to its bound layout's root and drives it from
 * SearchViewModel. The activity-scoped HomeViewModel's search term is pushed into
 * searchViewModel's query input, and the resulting paged list feeds the adapter. Row clicks go
 * back to searchViewModel, which answers with one-shot navigation events. openCompanyDetails turns
 * those events into an activity start. Injection runs in onAttach, before any injected field is
 * read.
 */
package app.companies

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBindingFragment
import app.common.AppBanner
import app.common.CompanyItemCallback
import app.data.crash.OneShot
import app.ui.binding.FragmentDashboardBinding
import com.telrarel.downdetector.R
import com.telrarel.downdetector.api.models.CompanyOverview
import com.telrarel.downdetector.company.CompanyDetailsActivity
import home.HomeViewModel
import javax.inject.Inject

/**
 * The companies tab: the country's (or the team's) companies, in the settings' order, narrowed by
 * the app bar's search. A row opens the company; its star toggles the favourite.
 */
class CompanyListHolder : BaseBindingFragment<FragmentDashboardBinding>(), CompanyClickHandler {

    @Inject
    lateinit var banner: AppBanner

    @Inject
    lateinit var itemCallback: CompanyItemCallback

    private val searchViewModel: SearchViewModel by viewModels { viewModelFactory }
    /**
     * Shared with the host activity, so every fragment of that activity sees the same searchTerm.
     */
    private val homeViewModel: HomeViewModel by activityViewModels { viewModelFactory }

    /**
     * Created with the fragment, not the view. Each recreated view's RecyclerView is given this
     * same adapter.
     */
    private val adapter = CompanyAdapter(this)

    override fun getLayoutId(): Int = R.layout.fragment_dashboard

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the @Inject fields here, before the view is created.
        appContainer.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.root as ViewGroup).addView(companyList(view.context, adapter))

        searchViewModel.pagedList.observe(viewLifecycleOwner) { adapter.submitList(it as PagedList<*>?) }
        // The list's fetch runs while its refresh state is observed.
        searchViewModel.refreshState.observe(viewLifecycleOwner) { }
        searchViewModel.detailsEvents.observe(viewLifecycleOwner) { openCompanyDetails(it as OneShot<*>) }
        // A null term is sent as an empty query.
        homeViewModel.searchTerm.observe(viewLifecycleOwner) { searchViewModel.queryInput.onNext(it ?: "") }
    }

    /**
     * Both clicks go to searchViewModel. Opening the details comes back through detailsEvents
     * rather than starting an activity here.
     */
    override fun onItemClick(companyOverview: CompanyOverview) = searchViewModel.openCompanyDetails(companyOverview)

    override fun onActionClick(companyOverview: CompanyOverview) = searchViewModel.toggleFavorite(companyOverview)
}

/** Opens the company that an OpenCompanyDetailsEvent names, the first time the event is read. */
internal fun Fragment.openCompanyDetails(event: OneShot<*>) {
    // An event of another type, or one already handled, returns without navigating.
    val overview = (event.getContentIfNotHandled() as? NavigationEvent.OpenCompanyDetailsEvent)?.companyOverview ?: return
    startActivity(CompanyDetailsActivity.createIntent(requireContext(), overview.id, overview.dashboardApiId))
}

/** The company rows of a tab, filling the tab's root. */
internal fun companyList(context: Context, adapter: CompanyAdapter): RecyclerView =
    RecyclerView(context).apply {
        // A fixed id lets the framework save and restore the list's scroll state when the view is
        // recreated.
        id = R.id.companyList
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
    }
