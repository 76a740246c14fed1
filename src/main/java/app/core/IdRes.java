package app.core;

/**
 * Each field copies the R.id value of the same name when the class initializes. Renaming a view ID
 * in a layout means renaming it here too.
 */
public abstract class IdRes {
    public static int no_company_layout = R.id.no_company_layout;
    /**
     * Bar, bar_text and spinner IDs come in a triple for each of 2g to 9g. A code path that builds
     * the set for one tier needs all three to exist.
     */
    public static int preferences_2g_bar = R.id.preferences_2g_bar;
    public static int noDecisionText = R.id.noDecisionText;
    public static int preferences_2g_bar_text = R.id.preferences_2g_bar_text;
    public static int noDecisionTextSuccessNoEvent = R.id.noDecisionTextSuccessNoEvent;
    public static int preferences_2g_spinner = R.id.preferences_2g_spinner;
    public static int noDecisionTextGenericError = R.id.noDecisionTextGenericError;
    public static int preferences_3g_bar = R.id.preferences_3g_bar;
    /**
     * Declaration order does not matter: every field initializes independently from R.id.
     */
    public static int noDecisionTextSuccessLastUpdateLessThan30 = R.id.noDecisionTextSuccessLastUpdateLessThan30 ;
    public static int preferences_3g_bar_text = R.id.preferences_3g_bar_text;
    public static int noDecisionTextSuccessLastUpdateAfter30 = R.id.noDecisionTextSuccessLastUpdateAfter30 ;
    public static int preferences_3g_spinner = R.id.preferences_3g_spinner;
    public static int butlike = R.id.butlike;
    public static int preferences_4g_bar = R.id.preferences_4g_bar;
    public static int newcomp = R.id.newcomp;
    public static int preferences_4g_bar_text = R.id.preferences_4g_bar_text;
    public static int sc_grid_layout = R.id.sc_grid_layout;
    public static int preferences_4g_spinner = R.id.preferences_4g_spinner;
    public static int comp_grid_search = R.id.comp_grid_search;
    public static int preferences_5g_bar = R.id.preferences_5g_bar;
    public static int grid_search_01 = R.id.grid_search_01;
    public static int preferences_5g_bar_text = R.id.preferences_5g_bar_text;
    public static int grid_search_11 = R.id.grid_search_11;
    public static int preferences_5g_spinner = R.id.preferences_5g_spinner;
    public static int like_button = R.id.like_button;
    public static int preferences_6g_bar = R.id.preferences_6g_bar;
    public static int indicator_details = R.id.indicator_details;
    public static int preferences_6g_bar_text = R.id.preferences_6g_bar_text;
    public static int outage_grid_map = R.id.outage_grid_map;
    public static int preferences_6g_spinner = R.id.preferences_6g_spinner;
    public static int input_text = R.id.input_text;
    public static int preferences_7g_bar = R.id.preferences_7g_bar;
    public static int input_layout = R.id.input_layout;
    public static int preferences_7g_bar_text = R.id.preferences_7g_bar_text;
    public static int email_address = R.id.email_address;
    public static int preferences_7g_spinner = R.id.preferences_7g_spinner;
    public static int ourcontextmenu = R.id.ourcontextmenu;
    public static int preferences_8g_bar = R.id.preferences_8g_bar;
    public static int controls = R.id.controls;
    public static int preferences_8g_bar_text = R.id.preferences_8g_bar_text;
    public static int grid = R.id.grid;
    public static int preferences_8g_spinner = R.id.preferences_8g_spinner;
    public static int descriptor_layout = R.id.descriptor_layout;
    public static int preferences_9g_bar = R.id.preferences_9g_bar;
    public static int indicator = R.id.indicator;
    public static int preferences_9g_bar_text = R.id.preferences_9g_bar_text;
    public static int text_descriptor = R.id.text_descriptor;
    public static int preferences_9g_spinner = R.id.preferences_9g_spinner;
    public static int timestamp = R.id.timestamp;
    public static int preferences_app_version = R.id.preferences_app_version;
    public static int counter = R.id.counter;
    public static int preferences_step = R.id.preferences_step;
    public static int alwaysrefresh = R.id.alwaysrefresh;
    public static int other_git_info = R.id.other_git_info;
    public static int test_data = R.id.test_data;
    public static int archrefresh = R.id.archrefresh;
    public static int outage_button_frame = R.id.outage_button_frame;
    public static int test_fetch_outage_data = R.id.test_fetch_outage_data;
    public static int autoupdate = R.id.autoupdate;
    /**
     * outagebutton_outage1 to outagebutton_outage8 form a numbered run. The unnumbered
     * outagebutton_outage and outagebutton_secondary sit outside it.
     */
    public static int outagebutton_outage1 = R.id.outagebutton_outage1;
    public static int wack = R.id.wack;
    public static int ignore = R.id.ignore;
    public static int outagebutton_outage2 = R.id.outagebutton_outage2;
    /**
     * weeknum, weftdim, weidth, wrmaxdim, wrmindim, wrtick and wsplit each have a label and a
     * spinner ID beside them. wricon has only a spinner.
     */
    public static int weeknum = R.id.weeknum;
    public static int notification = R.id.notification;
    public static int outagebutton_outage3 = R.id.outagebutton_outage3;
    public static int weeknum_label = R.id.weeknum_label;
    public static int autoupdate_period_label = R.id.autoupdate_period_label;
    public static int outagebutton_outage4 = R.id.outagebutton_outage4;
    public static int weeknum_spinner = R.id.weeknum_spinner;
    public static int autoupdate_period = R.id.autoupdate_period;
    public static int outagebutton_outage5 = R.id.outagebutton_outage5;
    public static int weftdim = R.id.weftdim;
    public static int crash_reporter = R.id.crash_reporter;
    public static int outagebutton_outage6 = R.id.outagebutton_outage6;
    public static int weftdim_label = R.id.weftdim_label;
    public static int google_play = R.id.google_play;
    public static int outagebutton_outage7 = R.id.outagebutton_outage7;
    public static int weftdim_spinner = R.id.weftdim_spinner;
    public static int network_type = R.id.network_type;
    public static int outagebutton_outage8 = R.id.outagebutton_outage8;
    public static int weidth = R.id.weidth;
    public static int preferences_tech_map = R.id.preferences_tech_map;
    public static int outage_map = R.id.outage_map;
    public static int weidth_label = R.id.weidth_label;
    public static int inhibitmap = R.id.inhibitmap;
    public static int secondary_outage_info = R.id.secondary_outage_info;
    public static int weidth_spinner = R.id.weidth_spinner;
    public static int inhibitlocation = R.id.inhibitlocation;
    public static int outage_informer = R.id.outage_informer;
    public static int wricon_spinner = R.id.wricon_spinner;
    public static int inhibitmapscalebar = R.id.inhibitmapscalebar;
    public static int outage_grid = R.id.outage_grid;
    public static int wrmaxdim = R.id.wrmaxdim;
    public static int map_by_tech = R.id.map_by_tech;
    public static int outagebutton_outage = R.id.outagebutton_outage;
    public static int wrmaxdim_label = R.id.wrmaxdim_label;
    public static int show_outage = R.id.show_outage;
    public static int outagebutton_secondary = R.id.outagebutton_secondary;
    public static int wrmaxdim_spinner = R.id.wrmaxdim_spinner;
    public static int show_outages_footer = R.id.show_outages_footer;
    /**
     * The plain preferences_Ng IDs run from 2g to 9g, the same range as the bar triples above.
     */
    public static int preferences_2g = R.id.preferences_2g;
    public static int wrmindim = R.id.wrmindim;
    public static int show_start_announcement = R.id.show_start_announcement;
    public static int preferences_3g = R.id.preferences_3g;
    public static int wrmindim_label = R.id.wrmindim_label;
    public static int show_outage_case_id = R.id.show_outage_case_id;
    public static int preferences_4g = R.id.preferences_4g;
    public static int wrmindim_spinner = R.id.wrmindim_spinner;
    public static int show_outage_company_status = R.id.show_outage_company_status;
    public static int preferences_5g = R.id.preferences_5g;
    public static int wrtick = R.id.wrtick;
    public static int show_outage_percent_cleared = R.id.show_outage_percent_cleared;
    public static int preferences_6g = R.id.preferences_6g;
    public static int wrtick_label = R.id.wrtick_label;
    public static int show_details_after_tap = R.id.show_details_after_tap;
    public static int preferences_7g = R.id.preferences_7g;
    public static int wrtick_spinner = R.id.wrtick_spinner;
    public static int show_elipses = R.id.show_elipses;
    public static int preferences_8g = R.id.preferences_8g;
    public static int wsplit = R.id.wsplit;
    public static int show_ihdc = R.id.show_ihdc;
    public static int preferences_9g = R.id.preferences_9g;
    public static int wsplit_label = R.id.wsplit_label;
    public static int signal_stats = R.id.signal_stats;
    public static int preferences_quit = R.id.preferences_quit;
    public static int wsplit_spinner = R.id.wsplit_spinner;
    public static int oldcomp = R.id.oldcomp;
    /**
     * The fields are not final, so they cannot serve as case labels in a switch over view IDs.
     * Compare with if chains instead.
     */
    public static int preferences_reset_defaults = R.id.preferences_reset_defaults;
}
