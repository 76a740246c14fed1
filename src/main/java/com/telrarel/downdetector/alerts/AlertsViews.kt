package com.telrarel.downdetector.alerts

import app.ui.binding.AlertsBaseBinding

/*
 * The names SelectCompaniesActivity gives the views of activity_alert_select_companies, for the
 * fields of its binding.
 */
internal val AlertsBaseBinding.companyList get() = list
