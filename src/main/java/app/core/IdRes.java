/*
 * Copies view id values from R.id into public static int fields, each named after the id it
 * copies, so other code can refer to a view through IdRes. Each value is read once, when IdRes is
 * first initialised. The first group interleaves several families of related ids line by line. The
 * second group, after the existing comment, lists ids in rough alphabetical order. The class is
 * abstract and holds no methods or instances.
 */
package app.core;

import com.telrarel.downdetector.R;

public abstract class IdRes {
    /**
     * no_company_layout stands alone. From the next field on, preferences_*g fields alternate with
     * unrelated ids, so find a family by its prefix, not by its position.
     */
    public static int no_company_layout = R.id.no_company_layout;
    /**
     * Each generation from 2g to 9g has three fields: _bar, _bar_text and _spinner.
     */
    public static int preferences_2g_bar = R.id.preferences_2g_bar;
    /**
     * noDecisionText has four suffixed variants: SuccessNoEvent, GenericError,
     * SuccessLastUpdateLessThan30 and SuccessLastUpdateAfter30. Each copies its own R.id entry.
     */
    public static int noDecisionText = R.id.noDecisionText;
    public static int preferences_2g_bar_text = R.id.preferences_2g_bar_text;
    public static int noDecisionTextSuccessNoEvent = R.id.noDecisionTextSuccessNoEvent;
    public static int preferences_2g_spinner = R.id.preferences_2g_spinner;
    public static int noDecisionTextGenericError = R.id.noDecisionTextGenericError;
    public static int preferences_3g_bar = R.id.preferences_3g_bar;
    public static int noDecisionTextSuccessLastUpdateLessThan30 = R.id.noDecisionTextSuccessLastUpdateLessThan30 ;
    public static int preferences_3g_bar_text = R.id.preferences_3g_bar_text;
    public static int noDecisionTextSuccessLastUpdateAfter30 = R.id.noDecisionTextSuccessLastUpdateAfter30 ;
    public static int preferences_3g_spinner = R.id.preferences_3g_spinner;
    /**
     * butlike and like_button further down are distinct fields that copy distinct R.id entries.
     */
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
    /**
     * preferences_app_version closes the run of generation spinners. preferences_step,
     * preferences_tech_map, preferences_quit and preferences_reset_defaults sit apart from the
     * generation families.
     */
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
     * outagebutton_outage1 to outagebutton_outage8 copy eight numbered ids. outagebutton_outage,
     * which has no number, and outagebutton_secondary are two more fields further down.
     */
    public static int outagebutton_outage1 = R.id.outagebutton_outage1;
    public static int wack = R.id.wack;
    public static int ignore = R.id.ignore;
    public static int outagebutton_outage2 = R.id.outagebutton_outage2;
    /**
     * weeknum starts the w-prefixed triples of a base id, _label and _spinner. The same triple
     * repeats for weftdim, weidth, wrmaxdim, wrmindim, wrtick and wsplit.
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
    /**
     * inhibitmap, inhibitlocation and inhibitmapscalebar are three independent ids.
     * inhibitmapscalebar takes nothing from inhibitmap.
     */
    public static int inhibitmap = R.id.inhibitmap;
    public static int secondary_outage_info = R.id.secondary_outage_info;
    public static int weidth_spinner = R.id.weidth_spinner;
    public static int inhibitlocation = R.id.inhibitlocation;
    public static int outage_informer = R.id.outage_informer;
    /**
     * wricon_spinner is the only w-prefixed spinner here without a matching base or _label field.
     */
    public static int wricon_spinner = R.id.wricon_spinner;
    public static int inhibitmapscalebar = R.id.inhibitmapscalebar;
    public static int outage_grid = R.id.outage_grid;
    public static int wrmaxdim = R.id.wrmaxdim;
    public static int map_by_tech = R.id.map_by_tech;
    public static int outagebutton_outage = R.id.outagebutton_outage;
    public static int wrmaxdim_label = R.id.wrmaxdim_label;
    /**
     * show_outage opens the show_ family. The family also has show_outages_footer,
     * show_start_announcement, show_outage_case_id, show_outage_company_status,
     * show_outage_percent_cleared, show_details_after_tap, show_elipses and show_ihdc.
     */
    public static int show_outage = R.id.show_outage;
    public static int outagebutton_secondary = R.id.outagebutton_secondary;
    public static int wrmaxdim_spinner = R.id.wrmaxdim_spinner;
    public static int show_outages_footer = R.id.show_outages_footer;
    /**
     * preferences_2g to preferences_9g copy ids that are separate from the _bar, _bar_text and
     * _spinner fields of the same generation above.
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
    /**
     * oldcomp pairs by name with newcomp earlier in the list. Both are plain copies from R.id.
     */
    public static int oldcomp = R.id.oldcomp;
    public static int preferences_reset_defaults = R.id.preferences_reset_defaults;
    // The ids of this app that its code reads here.
    public static int actionIcon = R.id.actionIcon;
    public static int alertList = R.id.alertList;
    public static int alerts_list = R.id.alerts_list;
    public static int animatedVisibilityTag = R.id.animatedVisibilityTag;
    /**
     * appBar and app_bar differ only in naming style but copy two distinct R.id entries, so using
     * one in place of the other points at a different view.
     */
    public static int appBar = R.id.appBar;
    public static int app_bar = R.id.app_bar;
    public static int background = R.id.background;
    public static int barrier = R.id.barrier;
    public static int bodyText = R.id.bodyText;
    public static int bottomGroup = R.id.bottomGroup;
    /**
     * bottomGuide and bottomGuideline are separate fields, as are topGuide and topGuideline. Each
     * name maps to its own R.id entry.
     */
    public static int bottomGuide = R.id.bottomGuide;
    public static int bottomGuideline = R.id.bottomGuideline;
    public static int bottomNav = R.id.bottomNav;
    public static int chart = R.id.chart;
    public static int chartLabel = R.id.chartLabel;
    public static int comments_list = R.id.comments_list;
    public static int company_info_container = R.id.company_info_container;
    public static int company_page_container = R.id.company_page_container;
    public static int contact_container = R.id.contact_container;
    public static int container = R.id.container;
    public static int contentBottomGuideline = R.id.contentBottomGuideline;
    public static int contentFrame = R.id.contentFrame;
    public static int contentGroup = R.id.contentGroup;
    public static int contentLayout = R.id.contentLayout;
    public static int contentTopGuideline = R.id.contentTopGuideline;
    public static int datePicker = R.id.datePicker;
    public static int delayedVisibilityTag = R.id.delayedVisibilityTag;
    /**
     * divider copies R.id.divider. DrawableRes.divider holds R.drawable.divider, which has the
     * same name but a different resource type. divider1 to divider5, divider_bottom, divider_end
     * and divider_top are further separate ids.
     */
    public static int divider = R.id.divider;
    public static int divider1 = R.id.divider1;
    public static int divider2 = R.id.divider2;
    public static int divider3 = R.id.divider3;
    public static int divider4 = R.id.divider4;
    public static int divider5 = R.id.divider5;
    public static int divider_bottom = R.id.divider_bottom;
    public static int divider_end = R.id.divider_end;
    public static int divider_top = R.id.divider_top;
    public static int enable_switch = R.id.enable_switch;
    public static int endGuideline = R.id.endGuideline;
    public static int endIcon = R.id.endIcon;
    public static int feed_container = R.id.feed_container;
    public static int firstButton = R.id.firstButton;
    public static int firstIcon = R.id.firstIcon;
    public static int footerDivider = R.id.footerDivider;
    public static int footerGroup = R.id.footerGroup;
    public static int footerText = R.id.footerText;
    public static int group = R.id.group;
    /**
     * guidelineEnd and guidelineStart, and guideline_end and guideline_start below, use two naming
     * styles for separate R.id entries. guideline_center has no camelCase counterpart.
     * guidelineMiddle and middleGuideline are also two distinct fields.
     */
    public static int guidelineEnd = R.id.guidelineEnd;
    public static int guidelineFourth = R.id.guidelineFourth;
    public static int guidelineMiddle = R.id.guidelineMiddle;
    public static int guidelineStart = R.id.guidelineStart;
    public static int guideline_center = R.id.guideline_center;
    public static int guideline_end = R.id.guideline_end;
    public static int guideline_start = R.id.guideline_start;
    public static int heat_map_container = R.id.heat_map_container;
    public static int hourPicker = R.id.hourPicker;
    public static int icon = R.id.icon;
    public static int iconImage = R.id.iconImage;
    public static int iconView = R.id.iconView;
    public static int illustration = R.id.illustration;
    public static int infoText = R.id.infoText;
    public static int itemList = R.id.itemList;
    public static int label_end = R.id.label_end;
    public static int label_primary = R.id.label_primary;
    public static int label_tertiary = R.id.label_tertiary;
    public static int leftGuideline = R.id.leftGuideline;
    public static int list = R.id.list;
    public static int markerLabel = R.id.markerLabel;
    public static int messageText = R.id.messageText;
    public static int middleGuideline = R.id.middleGuideline;
    public static int nestedScrollView = R.id.nestedScrollView;
    public static int pageContainer = R.id.pageContainer;
    public static int pieChart = R.id.pieChart;
    /**
     * presetOneText to presetFourText are in alphabetical order, so Four comes first, and
     * presetsLayout follows them.
     */
    public static int presetFourText = R.id.presetFourText;
    public static int presetOneText = R.id.presetOneText;
    public static int presetThreeText = R.id.presetThreeText;
    public static int presetTwoText = R.id.presetTwoText;
    public static int presetsLayout = R.id.presetsLayout;
    public static int refreshLayout = R.id.refreshLayout;
    public static int report_locations_chart_container = R.id.report_locations_chart_container;
    public static int report_type_chart_container = R.id.report_type_chart_container;
    public static int reports_by_provider_chart_container = R.id.reports_by_provider_chart_container;
    public static int rightGuideline = R.id.rightGuideline;
    /**
     * The row fields come in triples of Divider, Frame and Text for rowOne to rowEight. They are
     * sorted alphabetically by the number word, so rowEight comes first and rowTwo last.
     */
    public static int rowEightDivider = R.id.rowEightDivider;
    public static int rowEightFrame = R.id.rowEightFrame;
    public static int rowEightText = R.id.rowEightText;
    public static int rowFiveDivider = R.id.rowFiveDivider;
    public static int rowFiveFrame = R.id.rowFiveFrame;
    public static int rowFiveText = R.id.rowFiveText;
    public static int rowFourDivider = R.id.rowFourDivider;
    public static int rowFourFrame = R.id.rowFourFrame;
    public static int rowFourText = R.id.rowFourText;
    public static int rowOneDivider = R.id.rowOneDivider;
    public static int rowOneFrame = R.id.rowOneFrame;
    public static int rowOneText = R.id.rowOneText;
    public static int rowSevenDivider = R.id.rowSevenDivider;
    public static int rowSevenFrame = R.id.rowSevenFrame;
    public static int rowSevenText = R.id.rowSevenText;
    public static int rowSixDivider = R.id.rowSixDivider;
    public static int rowSixFrame = R.id.rowSixFrame;
    public static int rowSixText = R.id.rowSixText;
    public static int rowThreeDivider = R.id.rowThreeDivider;
    public static int rowThreeFrame = R.id.rowThreeFrame;
    public static int rowThreeText = R.id.rowThreeText;
    public static int rowTwoDivider = R.id.rowTwoDivider;
    public static int rowTwoFrame = R.id.rowTwoFrame;
    public static int rowTwoText = R.id.rowTwoText;
    public static int scrollContainer = R.id.scrollContainer;
    public static int scrollView = R.id.scrollView;
    public static int secondButton = R.id.secondButton;
    public static int secondIcon = R.id.secondIcon;
    public static int startIcon = R.id.startIcon;
    public static int subtitleText = R.id.subtitleText;
    public static int switch_secondary = R.id.switch_secondary;
    public static int thirdButton = R.id.thirdButton;
    public static int title = R.id.title;
    public static int titleText = R.id.titleText;
    public static int toolbar = R.id.toolbar;
    public static int topGuide = R.id.topGuide;
    public static int topGuideline = R.id.topGuideline;
    public static int valueText = R.id.valueText;
    public static int webView = R.id.webView;
    /**
     * The banner_ fields (button, icon, subtitle and title) follow the alphabetical run. subtitle
     * at the end is a separate id from both banner_subtitle and subtitleText.
     */
    public static int banner_button = R.id.banner_button;
    public static int banner_icon = R.id.banner_icon;
    public static int banner_subtitle = R.id.banner_subtitle;
    public static int banner_title = R.id.banner_title;
    public static int recycler_view = R.id.recycler_view;
    public static int subtitle = R.id.subtitle;
}
