package app.data.favorites;

import functions.OneArgFunction;

import kotlinsupport.BaseLambda;

import paging.PagedItems;

final class IsEmptyFunction extends BaseLambda implements OneArgFunction {
   public static final IsEmptyFunction INSTANCE = new IsEmptyFunction();

   IsEmptyFunction() {
      super(1);
   }

   public final Boolean invoke(PagedItems it) {
      return it.size() == 0;
   }

   @Override
   public Object invoke(Object it) {
      return this.invoke((PagedItems)it);
   }
}
