/*
 * Error handler for the current-user subscription in FavoritesRepository: logs the throwable with
 * a fixed message instead of letting RxJava's default handler receive it.
 */
package app.data.favorites;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import logging.Logger;

final class UserInfoErrorLogger extends Lambda implements Function1 {
   public static final UserInfoErrorLogger INSTANCE = new UserInfoErrorLogger();

   UserInfoErrorLogger() {
      super(1);
   }

   public final void invoke(Throwable it) {
      Logger.error(it, "Unable to get user info from user repository!");
   }

   @Override
   public Object invoke(Object p1) {
      this.invoke((Throwable)p1);
      return Unit.INSTANCE;
   }
}
