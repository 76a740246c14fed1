/*
 * Error callback for the provider request in CompanyChartViewModel: it logs the failure with the
 * company ID and turns the loading flag off, leaving the distribution and the empty flag as they
 * were.
 */
package app.company.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

final class ProvidersError extends Lambda implements Function1 {
    final int companyId;
    final CompanyChartViewModel viewModel;

    ProvidersError(int companyId, CompanyChartViewModel viewModel) {
        super(1);
        this.companyId = companyId;
        this.viewModel = viewModel;
    }

    public final void logError(Throwable it) {
        Logger.error(it, "Fetching Providers for chart failed (companyId:" + companyId + ")");

        viewModel.getLoading().setValue(Boolean.FALSE);
    }

    @Override
    public Object invoke(Object p1) {
        logError((Throwable) p1);
        return Unit.INSTANCE;
    }
}
