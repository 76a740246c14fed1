package app.data.favorites;

import functions.OneArgFunction;

import kotlinbase.KotlinUnit;

import kotlinsupport.BaseLambda;

import logging.Logger;

final class UserInfoErrorLogger extends BaseLambda implements OneArgFunction {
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
      return KotlinUnit.INSTANCE;
   }
}
