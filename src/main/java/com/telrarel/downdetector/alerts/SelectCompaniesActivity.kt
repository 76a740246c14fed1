/*
 * Shows a checkable company list for alert settings and returns the chosen ids to the caller.
 * createIntent stores both id sets as int arrays. onCreate loads them into the view model and
 * forwards each check change to it. When the view model emits a settings request, the current
 * selection goes back as the activity result.
 */
package com.telrarel.downdetector.alerts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.adapters.CompanyListAdapter
import app.base.BaseActivity
import com.telrarel.downdetector.R
import app.ui.binding.AlertsBaseBinding

class SelectCompaniesActivity : BaseActivity<AlertsBaseBinding>() {
  private val viewModel: AlertSettingsViewModel by lazy {
    ViewModelProvider.create(this, repository).get(AlertSettingsViewModel::class.java)
  }
  override fun getLayoutId(): Int = R.layout.activity_alert_select_companies

  override fun onCreate(savedInstanceState: Bundle?) {
    prepare()
    super.onCreate(savedInstanceState)

    binding.alert = viewModel
    viewModel.apply {
      // Both extras are read with !!, so an intent not built by createIntent makes this throw a
      // NullPointerException.
      companies.value = intent.allCompanyIds
      selectedIds.value = intent.selectedCompanyIds
    }

    val adapter = CompanyListAdapter(this, intent.selectedCompanyIds.toSet()) { id, isChecked ->
      viewModel.setCompanySelected(id, isChecked)
    }
    binding.companyList.adapter = adapter
    viewModel.alertsState.observe(
       this,
       Observer { items -> adapter.submitItems(items)  }
    )
    viewModel.navigationEvents.observe(this, Observer { event ->
      when (event.consume()) {
        is AlertSettingsViewModel.SettingsEvent.SettingsRequestedEvent -> {
          val intent = Intent()
          // The result holds the view model's current selection, not the initial set given to the
          // adapter; selectedIds must have a value here or the !! throws.
          intent.putExtra(
              "com.telrarel.downdetector.intent.extra.alert.selected.companies.result",
              viewModel.selectedIds.value!!.toIntArray()
          )
          setResult(20, intent)
          finish()
        }
        else -> {}
      }
    })

    // The top inset pads the app bar and the bottom inset pads the list, so content clears the
    // system bars; the insets are returned as received.
    binding.root.setOnApplyWindowInsetsListener { v, insets ->
      binding.appBar.updatePadding(
          top = insets.systemWindowInsetTop
      )
      binding.companyList.updatePadding(
          bottom = insets.systemWindowInsetBottom
      )

      insets
    }
    // Requests a new inset pass so the listener runs even if insets were dispatched before it was
    // set.
    ViewCompat.requestApplyInsets(binding.root)
  }

  companion object {
    private val Intent.allCompanyIds: Set<Int> get() =getIntArrayExtra("com.telrarel.downdetector.intent.extra.alert.all.companies")!!.toSet()

    fun createIntent(context: Context, allCompanyIds: Set<Int>, selectedCompanyIds: Set<Int>): Intent {
      val intent = Intent(context, SelectCompaniesActivity::class.java)
      intent.putExtra("com.telrarel.downdetector.intent.extra.alert.all.companies", allCompanyIds.toIntArray())
      intent.putExtra("com.telrarel.downdetector.intent.extra.alert.selected.companies", selectedCompanyIds.toIntArray())

      return intent
    }

    private val Intent.selectedCompanyIds: Set<Int> get() = getIntArrayExtra("com.telrarel.downdetector.intent.extra.alert.selected.companies")!!.toSet()
  }
}
