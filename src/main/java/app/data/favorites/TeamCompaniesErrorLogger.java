/*
 * Error handler for the team-companies subscription in FavoritesRepository: logs the throwable
 * with a fixed message, so the error does not go to RxJava's default handler.
 */
package app.data.favorites;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import logging.Logger;

final class TeamCompaniesErrorLogger extends Lambda implements Function1 {
   public static final TeamCompaniesErrorLogger INSTANCE = new TeamCompaniesErrorLogger();

   TeamCompaniesErrorLogger() {
      super(1);
   }

   public final void invoke(Throwable it) {
      Logger.error(it, "Unable to get team companies from user repository!");
   }

   @Override
   public Object invoke(Object p1) {
      this.invoke((Throwable)p1);
      return Unit.INSTANCE;
   }
}
