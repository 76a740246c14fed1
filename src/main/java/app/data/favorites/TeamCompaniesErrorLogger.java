package app.data.favorites;

import functions.OneArgFunction;

import kotlinbase.KotlinUnit;

import kotlinsupport.BaseLambda;

import logging.Logger;

final class TeamCompaniesErrorLogger extends BaseLambda implements OneArgFunction {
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
      return KotlinUnit.INSTANCE;
   }
}
