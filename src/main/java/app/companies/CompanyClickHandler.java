/*
 * Implemented by CompanyListHolder, which passes itself to CompanyAdapter. Each method receives
 * the CompanyOverview of the tapped row.
 */
package app.companies;

import com.telrarel.downdetector.api.models.CompanyOverview;

/**
 * Receives the clicks of a company row: the row itself and its action (favourite) button.
 */
public interface CompanyClickHandler {
	void onItemClick(CompanyOverview companyOverview);

	void onActionClick(CompanyOverview companyOverview);
}
