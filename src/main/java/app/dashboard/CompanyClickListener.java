/*
 * Callback that receives the company overview of a tapped alert row.
 */
package app.dashboard;

import com.telrarel.downdetector.api.models.CompanyOverview;

public interface CompanyClickListener {
    void onCompanyClicked(CompanyOverview companyOverview);
}
