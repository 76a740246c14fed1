/*
 * The fragment wires AlertsViewModel's LiveData to the views. loadingState drives the refresh
 * spinner, alerts picks either the list or the empty state, dateRange sets the footer label, and
 * navigationEvents triggers sign-in, company choice or hiding the bottom bar. The date range and
 * company screens report back through onActivityResult, which stores the result in the view model
 * and refreshes. The view model must be created before any observer or click handler uses it.
 */
package com.telrarel.downdetector.alerts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingFragment
import app.dashboard.CompanyAlertAdapter
import app.dashboard.CompanyClickListener
import app.data.crash.Result
import app.ui.binding.AlertBinding
import com.telrarel.downdetector.R
import com.telrarel.downdetector.api.models.Alert
import com.telrarel.downdetector.company.CompanyDetailsActivity
import com.telrarel.downdetector.daterange.DateRangeActivity
import login.LoginViewModel

/**
 * The alerts tab (fragment_alerts): the alerts of the chosen companies in the chosen date range,
 * newest team alerts first, each row opening its company. Pull to refresh; the footer names the
 * date range and opens the date range screen; the favourites button opens the alert companies
 * screen (or the sign-in when logged out), and the other button dismisses the bottom bar. With no
 * alerts, the empty state shows its title, text and image.
 */
class AlertsFragment : BaseBindingFragment<AlertBinding>() {

    private lateinit var viewModel: AlertsViewModel

    override fun getLayoutId(): Int = R.layout.fragment_alerts

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so it survives configuration changes but is not shared with the
        // activity.
        viewModel = ViewModelProvider(this, viewModelFactory)[AlertsViewModel::class.java]
        binding.setViewModel(viewModel)

        // A negative dashboardApiId is sent as null: -1 becomes null, while 42 stays 42.
        val adapter = CompanyAlertAdapter(viewLifecycleOwner, CompanyClickListener { company ->
            startActivity(CompanyDetailsActivity.createIntent(requireContext(), company.id, company.dashboardApiId.takeIf { it >= 0 }))
        })
        binding.alertList.layoutManager = LinearLayoutManager(requireContext())
        binding.alertList.adapter = adapter

        binding.refreshLayout.setOnRefreshListener { viewModel.refreshAlerts() }
        // Only the Result.Loading singleton, compared by identity, shows the spinner; any other
        // state hides it.
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            binding.refreshLayout.isRefreshing = state === Result.Loading.INSTANCE
        }
        viewModel.alerts.observe(viewLifecycleOwner) { state ->
            binding.refreshLayout.isRefreshing = false
            showState(state, adapter)
        }
        viewModel.dateRange.observe(viewLifecycleOwner) { range ->
            binding.footerText.setText(range.labelRes)
        }
        binding.footerText.setOnClickListener {
            // Sends the current range, which may be null, and the selected companies, or an empty
            // set when none are chosen.
            startActivityForResult(
                DateRangeActivity.buildIntent(requireContext(), viewModel.dateRange.value, viewModel.selectedCompanies.value.orEmpty()),
                REQUEST_DATE_RANGE
            )
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            when (event?.consume()) {
                AlertsViewModel.AlertsEvent.LoginRequestedEvent.INSTANCE -> onLoginRequested()
                AlertsViewModel.AlertsEvent.DismissEvent.INSTANCE -> binding.bottomGroup.visibility = View.GONE
                else -> {}
            }
        }
    }

    private fun showState(state: AlertState?, adapter: CompanyAlertAdapter) {
        when (state) {
            is AlertState.AlertMessage -> {
                // Clears old rows so they do not reappear when the list is shown again.
                adapter.submitList(emptyList<Alert>())
                binding.titleText.setText(state.title)
                binding.messageText.setText(state.msg)
                binding.iconView.setImageResource(state.image)
                binding.contentGroup.visibility = View.VISIBLE
                binding.alertList.visibility = View.GONE
            }
            is AlertState.AlertList -> showAlerts(state.list, adapter)
            is AlertState.AlertsUpdate -> showAlerts(state.list, adapter)
            // A null state hides the empty-state group but leaves the list's visibility as it was.
            null -> {
                adapter.submitList(emptyList<Alert>())
                binding.contentGroup.visibility = View.GONE
            }
        }
    }

    private fun showAlerts(alerts: List<Alert>, adapter: CompanyAlertAdapter) {
        binding.contentGroup.visibility = View.GONE
        binding.alertList.visibility = View.VISIBLE
        adapter.submitList(alerts)
    }

    /** Logged in: choose the companies the alerts cover, among the favourites. Else: sign in. */
    private fun onLoginRequested() {
        if (viewModel.isLoggedIn) {
            startActivityForResult(
                SelectCompaniesActivity.createIntent(
                    requireContext(),
                    viewModel.previousFavorites.value.orEmpty(),
                    viewModel.selectedCompanies.value.orEmpty()
                ),
                REQUEST_COMPANIES
            )
        } else {
            // Scoped to the activity, so the login view model is shared with the activity rather
            // than owned by this fragment.
            ViewModelProvider(requireActivity(), viewModelFactory)[LoginViewModel::class.java].login(requireActivity(), false)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored, even one with RESULT_OK.
        if (data == null) return
        // The date range needs RESULT_OK, while the company screen answers with its own code,
        // RESULT_COMPANIES.
        if (requestCode == REQUEST_DATE_RANGE && resultCode == Activity.RESULT_OK) {
            viewModel.dateRange.value = DateRangeActivity.readDateRange(data)
            viewModel.refreshAlerts()
        } else if (requestCode == REQUEST_COMPANIES && resultCode == RESULT_COMPANIES) {
            // A missing extra returns without changing the selection or refreshing.
            val ids = data.getIntArrayExtra(EXTRA_SELECTED_COMPANIES) ?: return
            // toSet drops duplicates: [3, 3, 5] becomes {3, 5}.
            viewModel.selectedCompanies.value = ids.toSet()
            viewModel.refreshAlerts()
        }
    }

    companion object {
        /**
         * The two request codes only need to differ so that onActivityResult can tell the two
         * screens apart.
         */
        private const val REQUEST_DATE_RANGE = 1
        private const val REQUEST_COMPANIES = 2

        /** The result code and extra of SelectCompaniesActivity. */
        private const val RESULT_COMPANIES = 20
        private const val EXTRA_SELECTED_COMPANIES = "com.telrarel.downdetector.intent.extra.alert.selected.companies.result"
    }
}
