/*
 * Holds string resource ids, plus some layout ids, as public static int fields. The first block
 * assigns fixed integer literals. The block after the existing comment copies R.string and
 * R.layout values once, when StringRes is first initialised. The class is abstract and has no
 * methods.
 */
package app.core;

import com.telrarel.downdetector.R;

public abstract class StringRes {
    /**
     * These fields keep the exact literal written here, and nothing in this class links them to R.
     */
    public static int action_settings = 2131558428;
    /**
     * alwaysrefresh, archrefresh, autoupdate and reset_defaults each have a _summary_off and
     * _summary_on pair.
     */
    public static int alwaysrefresh_summary_off = 2131558429;
    public static int alwaysrefresh_summary_on = 2131558430;
    public static int app_name = 2131558431;
    public static int archrefresh_summary_off = 2131558432;
    public static int archrefresh_summary_on = 2131558433;
    public static int autoupdate_period_summary = 2131558434;
    public static int autoupdate_period_summary_off = 2131558435;
    public static int autoupdate_summary_off = 2131558436;
    public static int autoupdate_summary_on = 2131558437;
    public static int autoupdate_updateformat = 2131558439;
    public static int autrefresh_setting_key = 2131558446;
    public static int company_format = 2131558449;
    public static int crash_reporter_summary = 2131558465;
    public static int debug_logging_summary = 2131558466;
    /**
     * description_format_no_uptime and description_format_some_uptime are two separate formats,
     * just as no_uptime and uptime further down are two separate strings.
     */
    public static int description_format_no_uptime = 2131558468;
    public static int description_format_some_uptime = 2131558469;
    public static int description_updated_format = 2131558470;
    public static int downdetector_url = 2131558471;
    public static int first_time_listbox = 2131558472;
    public static int first_time_question = 2131558473;
    public static int generic_exception = 2131558474;
    public static int golden_text = 2131558476;
    public static int google_play_summary = 2131558477;
    public static int ignore_succeses_summary = 2131558478;
    public static int latest_event_indicator_layout = 2131558479;
    public static int latest_outage_summary_format = 2131558480;
    public static int name_format = 2131558481;
    public static int network_type_summary = 2131558483;
    public static int no_uptime = 2131558484;
    public static int notification_prompt = 2131558486;
    public static int outage_button_description = 2131558487;
    public static int outages_not_available = 2131558488;
    public static int percent_cleared_format = 2131558491;
    public static int please_wait = 2131558492;
    public static int reset_defaults_summary_off = 2131558493;
    public static int reset_defaults_summary_on = 2131558494;
    public static int sample_content_description = 2131558495;
    public static int section_format = 2131558497;
    public static int timestamp_format = 2131558569;
    public static int uptime = 2131558570;
    public static int wackymap_tech_summary = 2131558571;
    public static int yourcontextmenu_description = 2131558574;
    public static int yourcontextmenu_title = 2131558591;
    // The strings and layouts of this app that its code reads here (copied from R).
    public static int activityAllComments = R.layout.activity_all_comments;
    public static int activity_company_details = R.layout.activity_company_details;
    public static int dateTimeLayout = R.layout.date_time_dialog;
    /**
     * forgotPasswordButton, forgotPasswordMessage and forgotPasswordStatus each have a Success
     * counterpart, and forgotPasswordBack has none.
     */
    public static int forgotPasswordBack = R.string.forgotPasswordBack;
    public static int forgotPasswordButton = R.string.forgotPasswordButton;
    public static int forgotPasswordButtonSuccess = R.string.forgotPasswordButtonSuccess;
    public static int forgotPasswordMessage = R.string.forgotPasswordMessage;
    public static int forgotPasswordMessageSuccess = R.string.forgotPasswordMessageSuccess;
    public static int forgotPasswordStatus = R.string.forgotPasswordStatus;
    public static int forgotPasswordStatusSuccess = R.string.forgotPasswordStatusSuccess;
    public static int include_company_details_toolbar = R.layout.include_company_details_toolbar;
    public static int include_speedtest_app_banner = R.layout.include_speedtest_app_banner;
    /**
     * item_header copies R.layout.li_alert_filter_company and markerLayout copies
     * R.layout.chart_marker, so these field names differ from the layouts they hold.
     */
    public static int item_header = R.layout.li_alert_filter_company;
    public static int markerLayout = R.layout.chart_marker;
    public static int side_nav_content_item = R.layout.side_nav_content_item;
    public static int side_nav_header = R.layout.side_nav_header;
    /**
     * spinnerDropdownItem and spinnerItem hold two different layouts.
     */
    public static int spinnerDropdownItem = R.layout.spinner_dropdown_item;
    public static int spinnerItem = R.layout.spinner_item;
}
