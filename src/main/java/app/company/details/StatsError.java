/*
 * Error callback for CompanyStatsViewModel.loadStats: it logs a warning naming the company ID and
 * publishes a Result.Error that carries the throwable as the state, while the stats list keeps its
 * last value.
 */
package app.company.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

import app.data.crash.Result;

final class StatsError extends Lambda implements Function1 {
    final int companyId;
    final CompanyStatsViewModel viewModel;

    StatsError(int companyId, CompanyStatsViewModel viewModel) {
        super(1);
        this.companyId = companyId;
        this.viewModel = viewModel;
    }

    public final void accept(Throwable it) {
        Logger.warn(it,
                "Unable to fetch statistics for company with ID " + companyId + '!');

        viewModel.getState().setValue(new Result.Error(it));
    }

    @Override
    public Object invoke(Object p1) {
        accept((Throwable) p1);
        return Unit.INSTANCE;
    }
}
