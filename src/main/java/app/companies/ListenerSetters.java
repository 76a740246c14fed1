/*
 * Static setters that assign the banner and item callback fields of a given CompanyListHolder
 * directly, without checks.
 */
package app.companies;

import app.common.AppBanner;
import app.common.CompanyItemCallback;

public abstract class ListenerSetters {
  public static void setBanner(CompanyListHolder $this, AppBanner value) {
    $this.banner = value;
  }

  public static void setItemCallback(CompanyListHolder $this, CompanyItemCallback value) {
    $this.itemCallback = value;
  }
}
