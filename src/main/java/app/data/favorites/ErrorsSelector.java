package app.data.favorites;

import androidx.lifecycle.w_2;

import app.companies.Listing;

import functions.OneArgFunction;

import kotlinsupport.BaseLambda;

final class ErrorsSelector extends BaseLambda implements OneArgFunction {
   public static final ErrorsSelector INSTANCE = new ErrorsSelector();

   ErrorsSelector() {
      super(1);
   }

   public final w_2 invoke(Listing it) {
      return it.getRefreshState();
   }

   @Override
   public Object invoke(Object it) {
      return this.invoke((Listing)it);
   }
}
