/*
 * Maps a PagedList to whether it holds no items (size 0); CompanyViewModel uses it to derive
 * emptyState from companyItems.
 */
package app.data.favorites;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import androidx.paging.PagedList;

final class IsEmptyFunction extends Lambda implements Function1 {
   public static final IsEmptyFunction INSTANCE = new IsEmptyFunction();

   IsEmptyFunction() {
      super(1);
   }

   public final Boolean invoke(PagedList it) {
      return it.size() == 0;
   }

   @Override
   public Object invoke(Object it) {
      return this.invoke((PagedList)it);
   }
}
