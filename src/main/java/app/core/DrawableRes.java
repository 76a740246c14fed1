/*
 * Copies drawable resource ids from R.drawable into public static int fields, read once when
 * DrawableRes is first initialised, so other code can name a drawable through this class. The
 * class is abstract and has no methods.
 */
package app.core;

import com.telrarel.downdetector.R;

public abstract class DrawableRes {
    public static int checkbox_bg = R.drawable.checkbox_bg;
    public static int divider = R.drawable.divider;
    public static int ic_account_circle_black_24dp = R.drawable.ic_account_circle_black_24dp;
    public static int ic_add = R.drawable.ic_add;
    public static int ic_assignment = R.drawable.ic_assignment;
    public static int ic_autorenew_black_24dp = R.drawable.ic_autorenew_black_24dp;
    public static int ic_done_all_blue_24dp = R.drawable.ic_done_all_blue_24dp;
    public static int ic_done_all_white_24dp = R.drawable.ic_done_all_white_24dp;
    /**
     * ic_favorite_black_24dp and ic_favorite_border_black_24dp are separate from ic_favorite_on
     * and ic_favorite_off at the end of the class. Each copies its own R.drawable entry.
     */
    public static int ic_favorite_black_24dp = R.drawable.ic_favorite_black_24dp;
    public static int ic_favorite_border_black_24dp = R.drawable.ic_favorite_border_black_24dp;
    public static int ic_insert_chart_black_24dp = R.drawable.ic_insert_chart_black_24dp;
    public static int ic_list = R.drawable.ic_list;
    public static int ic_menu = R.drawable.ic_menu;
    /**
     * The ic_stat_name_ fields cover six suffixes: 3x1, 2x3, 3x2, 3x3, 4x1 and 5x1. No other
     * suffix has a field here.
     */
    public static int ic_stat_name_3x1 = R.drawable.ic_stat_name_3x1;
    public static int ic_stat_name_2x3 = R.drawable.ic_stat_name_2x3;
    public static int ic_stat_name_3x2 = R.drawable.ic_stat_name_3x2;
    public static int ic_stat_name_3x3 = R.drawable.ic_stat_name_3x3;
    public static int ic_stat_name_4x1 = R.drawable.ic_stat_name_4x1;
    public static int ic_stat_name_5x1 = R.drawable.ic_stat_name_5x1;
    // The drawables of this app that its code reads here.
    public static int avatarPlaceholder = R.drawable.avatarPlaceholder;
    public static int avatar_default = R.drawable.avatar_default;
    public static int forgotPasswordIcon = R.drawable.forgotPasswordIcon;
    public static int forgotPasswordSuccessIcon = R.drawable.forgotPasswordSuccessIcon;
    /**
     * heatMapGesturesOn and heatMapGesturesOff form a pair of separate drawables, as do
     * forgotPasswordIcon and forgotPasswordSuccessIcon.
     */
    public static int heatMapGesturesOff = R.drawable.heatMapGesturesOff;
    public static int heatMapGesturesOn = R.drawable.heatMapGesturesOn;
    public static int noAlertsImage = R.drawable.noAlertsImage;
    public static int spinnerBackground = R.drawable.spinnerBackground;
    public static int ic_favorite_off = R.drawable.ic_favorite_off;
    public static int ic_favorite_on = R.drawable.ic_favorite_on;
}
