package app.company.comments;

import app.core.TextRes;

import functions.Function1;

import kotlinbase.KotlinUnit;

import kotlinsupport.Intrinsics;
import kotlinsupport.Lambda;

import logging.Logger;

final class CommentsErrorHandler extends Lambda implements Function1 {
    final int companyId;
    final CompanyDetailsViewModel viewModel;

    CommentsErrorHandler(int companyId, CompanyDetailsViewModel viewModel) {
        super(1);
        this.companyId = companyId;
        this.viewModel = viewModel;
    }

    /**
     * Logs the failure together with the company id, ends loading and shows the error message. The
     * comments keep their previous value.
     */
    public final void reportError(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");

        Logger.log(it, "Unable to fetch comments for company with ID " + companyId + "!");

        viewModel.getLoading().o(false);
        viewModel.getMessageState().o(TextRes.commentsError);
    }

    @Override
    public Object invoke(Object o) {
        reportError((Throwable) o);
        return KotlinUnit.INSTANCE;
    }
}
