/*
 * Kotlin one-argument function that handles a failed comment load. It logs the Throwable together
 * with the company id, then sets the view model's loading state to false and its message state to
 * the comments error text. invoke returns Unit to satisfy the Function1 contract.
 */
package app.company.comments;

import app.core.TextRes;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

final class CommentsErrorHandler extends Lambda implements Function1 {
    final int companyId;
    final CompanyCommentsViewModel viewModel;

    CommentsErrorHandler(int companyId, CompanyCommentsViewModel viewModel) {
        super(1);
        this.companyId = companyId;
        this.viewModel = viewModel;
    }

    public final void reportError(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");

        Logger.log(it, "Unable to fetch comments for company with ID " + companyId + "!");

        viewModel.getLoading().setValue(false);
        viewModel.getMessageState().setValue(TextRes.commentsError);
    }

    @Override
    public Object invoke(Object o) {
        reportError((Throwable) o);
        return Unit.INSTANCE;
    }
}
