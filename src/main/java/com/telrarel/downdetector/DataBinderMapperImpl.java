/*
 * Turns layout resource ids into typed view-binding objects for the data binding framework. The
 * static table maps each supported layout id to a small index from 1 to 40, with 0 meaning the
 * layout is not handled here. getDataBinder uses that index to pick a binding class, after
 * checking that the root view's tag names the same layout. getLayoutId goes the other way, from a
 * tag string back to the layout id, by scanning the fields of R.layout and keeping only ids in the
 * same table. collectDependencies hands the framework one more mapper for layouts this one does
 * not cover.
 */
package com.telrarel.downdetector;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.FeedBinding;
import app.ui.binding.ActivityCompanyDetailsBindingImpl;
import app.ui.binding.DateRangeBindingImpl;
import app.ui.binding.WebViewScreenBindingImpl;
import app.ui.binding.ForgotPasswordBindingImpl;
import app.ui.binding.ContentFrameBinding;
import app.ui.binding.DrawerActivityBindingImpl;
import app.ui.binding.ActivityOnboardingBindingImpl;
import app.ui.binding.SettingsFormBindingImpl;
import app.ui.binding.CompanyCommentsBinding;
import app.ui.binding.CalendarFragmentBinding;
import app.ui.binding.RadioGroupLayoutBinding;
import app.ui.binding.AlertScreenBinding;
import app.ui.binding.StatusDetailBinding;
import app.ui.binding.TabBarBindingImpl;
import app.ui.binding.FragmentDashboardBinding;
import app.ui.binding.CompanyWebBinding;
import app.ui.binding.FragmentFavoritesBinding;
import app.ui.binding.CompanyMapBinding;
import app.ui.binding.OnboardingBinding;
import app.ui.binding.OnboardingFooterBinding;
import app.ui.binding.OnboardingItemBinding;
import app.ui.binding.ChartBinding;
import app.ui.binding.ChartSummaryBinding;
import app.ui.binding.ProgressListBinding;
import app.ui.binding.AlertsBinding;
import app.ui.binding.IncludeAppbarBindingImpl;
import app.ui.binding.ServiceDetailBinding;
import app.ui.binding.SpeedtestBannerBinding;
import app.ui.binding.AlertItemBindingImpl;
import app.ui.binding.LiAlertFilterCompanyBindingImpl;
import app.ui.binding.LiCommentBindingImpl;
import app.ui.binding.LiCompanyBindingImpl;
import app.ui.binding.ItemCardBindingImpl;
import app.ui.binding.LiTweetBindingImpl;
import app.ui.binding.SideNavDrawerBinding;
import app.ui.binding.ActionRowBinding;
import app.ui.binding.TeamSelectorBinding;
import app.ui.binding.TimeSelectionButtonsBindingImpl;
import com.telrarel.downdetector.databinding.ActivityLoginBinding;

/**
 * Read-only after class initialisation: every method only reads the static table, so one instance
 * can serve any number of lookups without per-instance state.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The indices run 1 to 40 with no gaps, and 0 is kept free on purpose: SparseIntArray.get
   * returns 0 for a missing key, so 0 has to mean "not one of ours". A new layout needs a new
   * positive constant, a put in the static block and a case in getDataBinder, or it falls through
   * to null.
   */
  private static final int LAYOUT_ACTIVITYALERTSELECTCOMPANIES = 1;

  private static final int LAYOUT_ACTIVITYALLCOMMENTS = 2;

  private static final int LAYOUT_ACTIVITYALLTWEETS = 3;

  private static final int LAYOUT_ACTIVITYCOMPANYDETAILS = 4;

  private static final int LAYOUT_ACTIVITYDATERANGE = 5;

  private static final int LAYOUT_ACTIVITYFAQ = 6;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 7;

  private static final int LAYOUT_ACTIVITYHEATMAP = 8;

  private static final int LAYOUT_ACTIVITYHOME = 9;

  private static final int LAYOUT_ACTIVITYONBOARDING = 10;

  private static final int LAYOUT_ACTIVITYSETTINGS = 11;

  private static final int LAYOUT_DATERANGEPICKER = 12;

  private static final int LAYOUT_DIALOGREPORTPROBLEM = 13;

  private static final int LAYOUT_FRAGMENTALERTS = 14;

  private static final int LAYOUT_FRAGMENTCOMMENTS = 15;

  private static final int LAYOUT_FRAGMENTCONTACT = 16;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 17;

  private static final int LAYOUT_FRAGMENTDISQUSCOMMENTS = 18;

  private static final int LAYOUT_FRAGMENTFAVORITES = 19;

  private static final int LAYOUT_FRAGMENTHEATMAP = 20;

  private static final int LAYOUT_FRAGMENTONBOARDINGHELPUSIMPROVE = 21;

  private static final int LAYOUT_FRAGMENTONBOARDINGPRIVACYNOTICE = 22;

  private static final int LAYOUT_FRAGMENTONBOARDINGWELCOME = 23;

  private static final int LAYOUT_FRAGMENTPROBLEMS = 24;

  private static final int LAYOUT_FRAGMENTREPORTS = 25;

  private static final int LAYOUT_FRAGMENTTWEETS = 26;

  private static final int LAYOUT_INCLUDEAPPBAR = 27;

  private static final int LAYOUT_INCLUDECOMPANYDETAILSTOOLBAR = 28;

  private static final int LAYOUT_INCLUDESPEEDTESTAPPBANNER = 29;

  private static final int LAYOUT_LIALERT = 30;

  private static final int LAYOUT_LIALERTFILTERCOMPANY = 31;

  private static final int LAYOUT_LICOMMENT = 32;

  private static final int LAYOUT_LICOMPANY = 33;

  private static final int LAYOUT_LICONTACTDETAIL = 34;

  private static final int LAYOUT_LITWEET = 35;

  private static final int LAYOUT_SIDENAVCONTENT = 36;

  private static final int LAYOUT_SIDENAVCONTENTITEM = 37;

  private static final int LAYOUT_SIDENAVHEADER = 38;

  private static final int LAYOUT_TIMESELECTIONBUTTONS = 39;

  /**
   * The highest index is 40, one more than the table's initial capacity of 39. SparseIntArray
   * grows as entries are added, so the capacity only sizes the first allocation and does not limit
   * how many layouts can be registered.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 40;

  // Maps layout resource ids to the internal layout indices above; unknown ids yield 0.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Each put keys on a distinct R.layout id. A repeated key would replace the earlier entry, so
    // two layouts sharing an index would make one of them unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alert_select_companies, LAYOUT_ACTIVITYALERTSELECTCOMPANIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_comments, LAYOUT_ACTIVITYALLCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_tweets, LAYOUT_ACTIVITYALLTWEETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_details, LAYOUT_ACTIVITYCOMPANYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_daterange, LAYOUT_ACTIVITYDATERANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_heat_map, LAYOUT_ACTIVITYHEATMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daterange_picker, LAYOUT_DATERANGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_report_problem, LAYOUT_DIALOGREPORTPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alerts, LAYOUT_FRAGMENTALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comments, LAYOUT_FRAGMENTCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_disqus_comments, LAYOUT_FRAGMENTDISQUSCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorites, LAYOUT_FRAGMENTFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_heat_map, LAYOUT_FRAGMENTHEATMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_help_us_improve, LAYOUT_FRAGMENTONBOARDINGHELPUSIMPROVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_privacy_notice, LAYOUT_FRAGMENTONBOARDINGPRIVACYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_welcome, LAYOUT_FRAGMENTONBOARDINGWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_problems, LAYOUT_FRAGMENTPROBLEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reports, LAYOUT_FRAGMENTREPORTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tweets, LAYOUT_FRAGMENTTWEETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_appbar, LAYOUT_INCLUDEAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_company_details_toolbar, LAYOUT_INCLUDECOMPANYDETAILSTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_speedtest_app_banner, LAYOUT_INCLUDESPEEDTESTAPPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.li_alert, LAYOUT_LIALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.li_alert_filter_company, LAYOUT_LIALERTFILTERCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.li_comment, LAYOUT_LICOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.li_company, LAYOUT_LICOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.li_contact_detail, LAYOUT_LICONTACTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.li_tweet, LAYOUT_LITWEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_nav_content, LAYOUT_SIDENAVCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_nav_content_item, LAYOUT_SIDENAVCONTENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_nav_header, LAYOUT_SIDENAVHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_selection_buttons, LAYOUT_TIMESELECTIONBUTTONS);
    // Registered last, but order in this block has no effect, because lookups go by key rather
    // than by position.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
  }

  /**
   * The framework asks each mapper for its dependencies and consults them as well. A layout that
   * returns null from getDataBinder here can still be bound by the mapper returned below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the one dependency added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The mapper from the base adapters library, given as a fully qualified name because its
    // simple name is the same as this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding in three steps: layout id to index, index to expected tag, tag to
   * constructor. Example: R.layout.li_comment looks up 32, and case 32 needs the tag
   * "layout/li_comment_0". If the tag matches, it returns a new LiCommentBindingImpl; otherwise it
   * throws. An id missing from the table skips everything and returns null, so this mapper does
   * not claim that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id that is not in the table yields 0, which fails the test below and leads straight to
    // the final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Read only for layouts this mapper knows, so views from other layouts are never inspected
      // and never rejected here.
      final Object tag = view.getTag();
      if(tag == null) {
        // Fails hard rather than returning null: a known layout whose root has no tag cannot be
        // checked, so it stops here.
        throw new RuntimeException("view must have a tag");
      }
      // Each case has the same form. It compares the tag to one fixed string "layout/<layout
      // name>_0" and otherwise throws IllegalArgumentException that includes the tag it received.
      // The comparison calls equals on the literal, so a tag that is not a String simply fails to
      // match and is reported instead of causing a cast error.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALERTSELECTCOMPANIES: {
          if ("layout/activity_alert_select_companies_0".equals(tag)) {
            // The class built here does not share the layout's name, and the same is true in many
            // cases below. Renaming a layout therefore means changing the R.layout key, the tag
            // literal and the message, while the binding class can stay as it is.
            return new AlertsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_alert_select_companies is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALLCOMMENTS: {
          if ("layout/activity_all_comments_0".equals(tag)) {
            return new CompanyCommentsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALLTWEETS: {
          if ("layout/activity_all_tweets_0".equals(tag)) {
            return new FeedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_tweets is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYDETAILS: {
          if ("layout/activity_company_details_0".equals(tag)) {
            return new ActivityCompanyDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDATERANGE: {
          if ("layout/activity_daterange_0".equals(tag)) {
            return new DateRangeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_daterange is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAQ: {
          if ("layout/activity_faq_0".equals(tag)) {
            return new WebViewScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ForgotPasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEATMAP: {
          if ("layout/activity_heat_map_0".equals(tag)) {
            // The heat map activity layout is bound with ContentFrameBinding. The fragment layout
            // for the heat map, in case 20, uses a different class.
            return new ContentFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_heat_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new DrawerActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new SettingsFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_DATERANGEPICKER: {
          if ("layout/daterange_picker_0".equals(tag)) {
            return new CalendarFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for daterange_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREPORTPROBLEM: {
          if ("layout/dialog_report_problem_0".equals(tag)) {
            return new RadioGroupLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_report_problem is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERTS: {
          if ("layout/fragment_alerts_0".equals(tag)) {
            return new AlertScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alerts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTS: {
          if ("layout/fragment_comments_0".equals(tag)) {
            // The layout fragment_comments maps to StatusDetailBinding. The activity_all_comments
            // layout in case 2 uses CompanyCommentsBinding, so the two comment layouts never share
            // a binding type.
            return new StatusDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACT: {
          if ("layout/fragment_contact_0".equals(tag)) {
            return new TabBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISQUSCOMMENTS: {
          if ("layout/fragment_disqus_comments_0".equals(tag)) {
            return new CompanyWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_disqus_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITES: {
          if ("layout/fragment_favorites_0".equals(tag)) {
            return new FragmentFavoritesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEATMAP: {
          if ("layout/fragment_heat_map_0".equals(tag)) {
            return new CompanyMapBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heat_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGHELPUSIMPROVE: {
          if ("layout/fragment_onboarding_help_us_improve_0".equals(tag)) {
            // The three onboarding fragment layouts each get their own class, and the match is
            // exact. A tag for one onboarding page reaching another page's case is reported, not
            // bound.
            return new OnboardingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_help_us_improve is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGPRIVACYNOTICE: {
          if ("layout/fragment_onboarding_privacy_notice_0".equals(tag)) {
            return new OnboardingFooterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_privacy_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGWELCOME: {
          if ("layout/fragment_onboarding_welcome_0".equals(tag)) {
            return new OnboardingItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROBLEMS: {
          if ("layout/fragment_problems_0".equals(tag)) {
            return new ChartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_problems is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTS: {
          if ("layout/fragment_reports_0".equals(tag)) {
            return new ChartSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reports is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTWEETS: {
          if ("layout/fragment_tweets_0".equals(tag)) {
            return new ProgressListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tweets is invalid. Received: " + tag);
        }
        // This layout is meant to be included, but it is still checked by its own root tag. Its
        // binding is built only when asked for with this layout's id.
        case  LAYOUT_INCLUDEAPPBAR: {
          if ("layout/include_appbar_0".equals(tag)) {
            return new IncludeAppbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_appbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECOMPANYDETAILSTOOLBAR: {
          if ("layout/include_company_details_toolbar_0".equals(tag)) {
            return new ServiceDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_company_details_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESPEEDTESTAPPBANNER: {
          if ("layout/include_speedtest_app_banner_0".equals(tag)) {
            return new SpeedtestBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_speedtest_app_banner is invalid. Received: " + tag);
        }
        // List-row layouts such as this one go through the same full tag check each time a row
        // view is bound, so a recycled view from a different row layout is reported rather than
        // mis-bound.
        case  LAYOUT_LIALERT: {
          if ("layout/li_alert_0".equals(tag)) {
            return new AlertItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_LIALERTFILTERCOMPANY: {
          if ("layout/li_alert_filter_company_0".equals(tag)) {
            return new LiAlertFilterCompanyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_alert_filter_company is invalid. Received: " + tag);
        }
        case  LAYOUT_LICOMMENT: {
          if ("layout/li_comment_0".equals(tag)) {
            return new LiCommentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_LICOMPANY: {
          if ("layout/li_company_0".equals(tag)) {
            return new LiCompanyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_company is invalid. Received: " + tag);
        }
        case  LAYOUT_LICONTACTDETAIL: {
          if ("layout/li_contact_detail_0".equals(tag)) {
            return new ItemCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_contact_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LITWEET: {
          if ("layout/li_tweet_0".equals(tag)) {
            return new LiTweetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for li_tweet is invalid. Received: " + tag);
        }
        // The layouts from here to case 39 are bound with classes whose names differ from the
        // layout names, except case 39, which matches its layout.
        case  LAYOUT_SIDENAVCONTENT: {
          if ("layout/side_nav_content_0".equals(tag)) {
            return new SideNavDrawerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for side_nav_content is invalid. Received: " + tag);
        }
        case  LAYOUT_SIDENAVCONTENTITEM: {
          if ("layout/side_nav_content_item_0".equals(tag)) {
            return new ActionRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for side_nav_content_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIDENAVHEADER: {
          if ("layout/side_nav_header_0".equals(tag)) {
            return new TeamSelectorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for side_nav_header is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMESELECTIONBUTTONS: {
          if ("layout/time_selection_buttons_0".equals(tag)) {
            return new TimeSelectionButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for time_selection_buttons is invalid. Received: " + tag);
        }
        // The only case whose binding class comes from this package's own databinding subpackage.
        // Every other case uses the shared binding package.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any unknown layout id. Known ids return from the switch or throw, because the
    // index range 1 to 40 is fully covered by cases.
    return null;
  }

  // No layout here binds multiple root views; this only validates the first view's tag.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view method. An unknown id leaves the views untouched and
    // falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root is examined. The tags of the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view case, a known layout with an untagged first root throws instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that gets this far, whether or not the layout is known, so no
    // binding object is created through this overload.
    return null;
  }

  // The layout whose root carries the tag "layout/<name>_0" (read from R.layout's field names).
  @Override
  public int getLayoutId(String tag) {
    // A null tag cannot match any layout, so it gets the same 0 as an unmatched tag.
    if (tag == null) {
      return 0;
    }
    // getFields lists the public static int fields of R.layout, one for each layout resource
    // visible to the app. The table check below discards any that this mapper does not bind.
    // Example: the tag "layout/li_tweet_0" matches the field li_tweet, whose id is in the table at
    // 35, so that id is returned.
    for (java.lang.reflect.Field field : R.layout.class.getFields()) {
      try {
        // Static fields are read with a null receiver. The value is the layout's resource id.
        int layoutId = field.getInt(null);
        // The table check comes first, so the string is built and compared only for layouts this
        // mapper handles. The suffix "_0" is the same one the getDataBinder cases expect.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && tag.equals("layout/" + field.getName() + "_0")) {
          return layoutId;
        }
      } catch (IllegalAccessException e) {
        // An unreadable field ends the whole scan with 0. Fields later in the list are not tried,
        // even if one of them would have matched.
        return 0;
      }
    }
    // No field matched. 0 is never a valid Android resource id, so callers can treat it as
    // "unknown tag".
    return 0;
  }

  // The app's bindings number their variables by hand (no BR class); no name is known for them.
  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for every id, including ids the binding classes use, so no variable name is
    // available from this mapper.
    return null;
  }
}
