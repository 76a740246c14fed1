/*
 * Copies string resource ids from R.string into public static int fields named after the strings
 * they copy, read once when TextRes is first initialised. The first block mostly alternates two
 * alphabetical series line by line. The block after the existing comment runs alphabetically, with
 * nav_feedback and nav_help added at the end. The class is abstract and has no methods, and other
 * code uses it only through its static fields.
 */
package app.core;

import com.telrarel.downdetector.R;

public abstract class TextRes {
    /**
     * Here two alphabetical series alternate: one from alwaysrefresh_title onward, the other from
     * legal_and_open_source_information_summary and native_3g onward. Look a field up by name, not
     * by position.
     */
    public static int alwaysrefresh_title = R.string.alwaysrefresh_title;
    public static int legal_and_open_source_information_summary = R.string.legal_and_open_source_information_summary;
    public static int archrefresh_title = R.string.archrefresh_title;
    /**
     * native_3g to native_9g copy seven generation strings. There is no native_2g field.
     */
    public static int native_3g = R.string.native_3g;
    public static int autoupdate_period = R.string.autoupdate_period;
    public static int native_4g = R.string.native_4g;
    public static int autoupdate_period_summary_2 = R.string.autoupdate_period_summary_2;
    public static int native_5g = R.string.native_5g;
    public static int autoupdate_title = R.string.autoupdate_title;
    public static int native_6g = R.string.native_6g;
    public static int blog_title = R.string.blog_title;
    public static int native_7g = R.string.native_7g;
    public static int crash_log_best_summary = R.string.crash_log_best_summary;
    public static int native_8g = R.string.native_8g;
    public static int crash_log_failure_summary = R.string.crash_log_failure_summary;
    public static int native_9g = R.string.native_9g;
    public static int crash_log_title = R.string.crash_log_title;
    public static int notification_title = R.string.notification_title;
    /**
     * From crash_reporter to network_type_wifi the fields form one alphabetical run. The
     * alternation resumes with action_a.
     */
    public static int crash_reporter = R.string.crash_reporter;
    public static int crash_reporter_title = R.string.crash_reporter_title;
    public static int debug_logging_title = R.string.debug_logging_title;
    public static int description_title = R.string.description_title;
    public static int disclaimer_text = R.string.disclaimer_text;
    /**
     * google_play and google_play_title copy two separate strings, and crash_reporter and
     * crash_reporter_title above form the same kind of pair.
     */
    public static int google_play = R.string.google_play;
    public static int google_play_title = R.string.google_play_title;
    public static int ignore_succeses_title = R.string.ignore_succeses_title;
    public static int layout_selection_summary = R.string.layout_selection_summary;
    public static int layout_selection_title = R.string.layout_selection_title;
    /**
     * legal_and_open_source_information has _title and _error_title variants here, plus the
     * _summary field at the top of the class. All four are separate strings.
     */
    public static int legal_and_open_source_information = R.string.legal_and_open_source_information;
    public static int legal_and_open_source_information_error_title = R.string.legal_and_open_source_information_error_title;
    public static int legal_and_open_source_information_title = R.string.legal_and_open_source_information_title;
    public static int muck_around_title = R.string.muck_around_title;
    public static int network_type_title = R.string.network_type_title;
    public static int network_type_unidentified = R.string.network_type_unidentified;
    public static int network_type_wifi = R.string.network_type_wifi;
    /**
     * action_a to action_f copy six letter-suffixed strings. action_report, action_report_enabled
     * and action_settings continue the action_ series below.
     */
    public static int action_a = R.string.action_a;
    public static int preferences_signal_stats_title = R.string.preferences_signal_stats_title;
    public static int action_b = R.string.action_b;
    public static int privacy_policy_summary = R.string.privacy_policy_summary;
    public static int action_c = R.string.action_c;
    public static int privacy_policy_title = R.string.privacy_policy_title;
    public static int action_d = R.string.action_d;
    public static int prompt_password = R.string.prompt_password;
    public static int action_e = R.string.action_e;
    public static int prompt_user = R.string.prompt_user;
    public static int action_f = R.string.action_f;
    public static int rate_the_app_summary = R.string.rate_the_app_summary;
    public static int action_report = R.string.action_report;
    public static int rate_the_app_title = R.string.rate_the_app_title;
    public static int action_report_enabled = R.string.action_report_enabled;
    public static int reset_defaults_title = R.string.reset_defaults_title;
    /**
     * action_settings copies R.string.action_settings. StringRes.action_settings is a separate
     * field set to a fixed literal.
     */
    public static int action_settings = R.string.action_settings;
    public static int send_feedback_summary = R.string.send_feedback_summary;
    public static int alwaysrefresh_summary_format = R.string.alwaysrefresh_summary_format;
    public static int send_feedback_title = R.string.send_feedback_title;
    public static int autoupdate_summary_format = R.string.autoupdate_summary_format;
    public static int send_seed_data_title = R.string.send_seed_data_title;
    public static int blog_summary = R.string.blog_summary;
    public static int send_seed_summary = R.string.send_seed_summary;
    public static int confirm_package_removal = R.string.confirm_package_removal;
    public static int share_app_summary = R.string.share_app_summary;
    public static int debug_logging_failed = R.string.debug_logging_failed;
    public static int share_app_title = R.string.share_app_title;
    public static int debug_logging_succeeded = R.string.debug_logging_succeeded;
    /**
     * sign_in_with_google and sign_out_of_google are a matching pair of separate strings.
     */
    public static int sign_in_with_google = R.string.sign_in_with_google;
    public static int error_dont_understand = R.string.error_dont_understand;
    public static int sign_out_of_google = R.string.sign_out_of_google;
    public static int error_fix_it_in_db = R.string.error_fix_it_in_db;
    public static int snackbar_footer_message = R.string.snackbar_footer_message;
    /**
     * folks_reaction_title, folks_summary, folks_title and folks_try_it_title form the folks_
     * family, with each copying its own entry.
     */
    public static int folks_reaction_title = R.string.folks_reaction_title;
    public static int status_title = R.string.status_title;
    public static int folks_summary = R.string.folks_summary;
    public static int title_activity_outage_map = R.string.title_activity_outage_map;
    public static int folks_title = R.string.folks_title;
    public static int title_activity_terms_privacy_user_consent_activity = R.string.title_activity_terms_privacy_user_consent_activity;
    public static int folks_try_it_title = R.string.folks_try_it_title;
    /**
     * title_preferences_1 and title_preferences_2 are numbered, while title_preferences_2g to
     * title_preferences_5g carry generation suffixes. The generation series stops at 5g.
     */
    public static int title_preferences_1 = R.string.title_preferences_1;
    public static int get_decisions_summary = R.string.get_decisions_summary;
    public static int title_preferences_2 = R.string.title_preferences_2;
    public static int get_decisions_title = R.string.get_decisions_title;
    public static int title_preferences_2g = R.string.title_preferences_2g;
    public static int ihdc_intent_summary = R.string.ihdc_intent_summary;
    public static int title_preferences_3g = R.string.title_preferences_3g;
    public static int ihdc_intent_title = R.string.ihdc_intent_title;
    public static int title_preferences_4g = R.string.title_preferences_4g;
    public static int intent_failure = R.string.intent_failure;
    public static int title_preferences_5g = R.string.title_preferences_5g;
    // The strings of this app that its code reads here.
    public static int CUSTOM_RANGE = R.string.CUSTOM_RANGE;
    public static int LAST_24_HOURS = R.string.LAST_24_HOURS;
    public static int LAST_30_DAYS = R.string.LAST_30_DAYS;
    public static int LAST_7_DAYS = R.string.LAST_7_DAYS;
    public static int LAST_HOUR = R.string.LAST_HOUR;
    public static int alerts_button = R.string.alerts_button;
    /**
     * amLabel and pmLabel, with dayLabel, hourLabel and rangeLabel below, are separate label
     * strings.
     */
    public static int amLabel = R.string.amLabel;
    public static int badge_content_description = R.string.badge_content_description;
    public static int commentCountLabel = R.string.commentCountLabel;
    public static int commentsError = R.string.commentsError;
    public static int count_format = R.string.count_format;
    public static int dateRangeFormat = R.string.dateRangeFormat;
    public static int dayLabel = R.string.dayLabel;
    /**
     * dialog_cancel and dialog_confirm are distinct from negativeButton and positiveButton further
     * down. Each name copies its own R.string entry.
     */
    public static int dialog_cancel = R.string.dialog_cancel;
    public static int dialog_confirm = R.string.dialog_confirm;
    /**
     * errorMessage pairs with errorTitle, noAlertsMessage with noAlertsTitle, and
     * noConnectionMessage with noConnectionTitle.
     */
    public static int errorMessage = R.string.errorMessage;
    public static int errorTitle = R.string.errorTitle;
    public static int favoriteCountLabel = R.string.favoriteCountLabel;
    public static int footerNotice = R.string.footerNotice;
    public static int hourLabel = R.string.hourLabel;
    public static int indicator_dialog_title = R.string.indicator_dialog_title;
    public static int indicator_part_dialog_title = R.string.indicator_part_dialog_title;
    public static int load_failed = R.string.load_failed;
    public static int markerFormat = R.string.markerFormat;
    /**
     * nav_about to nav_support are in alphabetical order. nav_feedback and nav_help come after
     * tweets_load_error, outside that order.
     */
    public static int nav_about = R.string.nav_about;
    public static int nav_about_summary = R.string.nav_about_summary;
    public static int nav_home = R.string.nav_home;
    public static int nav_legal = R.string.nav_legal;
    public static int nav_logout = R.string.nav_logout;
    public static int nav_rate = R.string.nav_rate;
    public static int nav_settings = R.string.nav_settings;
    public static int nav_share = R.string.nav_share;
    public static int nav_support = R.string.nav_support;
    public static int negativeButton = R.string.negativeButton;
    public static int noAlertsMessage = R.string.noAlertsMessage;
    public static int noAlertsTitle = R.string.noAlertsTitle;
    public static int noComments = R.string.noComments;
    public static int noConnectionMessage = R.string.noConnectionMessage;
    public static int noConnectionTitle = R.string.noConnectionTitle;
    /**
     * no_tweets and tweets_load_error are two separate strings, not variants of one field.
     */
    public static int no_tweets = R.string.no_tweets;
    public static int ok = R.string.ok;
    public static int pmLabel = R.string.pmLabel;
    public static int positiveButton = R.string.positiveButton;
    public static int rangeLabel = R.string.rangeLabel;
    public static int rangePickerTitle = R.string.rangePickerTitle;
    public static int save_failed = R.string.save_failed;
    public static int tweets_load_error = R.string.tweets_load_error;
    public static int nav_feedback = R.string.nav_feedback;
    public static int nav_help = R.string.nav_help;
}
