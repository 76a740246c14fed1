/*
 * Mirrors colour resource ids from R.color into public static int fields, so other code can name a
 * colour through ColorRes instead of R. The class is abstract and has no methods. Each field takes
 * its value from R once, when ColorRes is first initialised, and keeps it unless it is reassigned.
 */
package app.core;

import com.telrarel.downdetector.R;

public abstract class ColorRes {
    /**
     * Each field has the same name as the R.color entry it copies, so a field and its colour can
     * be matched by name.
     */
    public static int black = R.color.black;
    public static int colorPrimary = R.color.colorPrimary;
    public static int colorPrimaryDark = R.color.colorPrimaryDark;
    public static int md_blue_700 = R.color.md_blue_700;
    public static int md_green_700 = R.color.md_green_700;
    public static int md_grey_300 = R.color.md_grey_300;
    public static int md_grey_700 = R.color.md_grey_700;
    public static int md_indigo_700 = R.color.md_indigo_700;
    public static int md_red_700 = R.color.md_red_700;
    public static int transparent = R.color.transparent;
    public static int white = R.color.white;
    /**
     * The wr_ fields run wr_1, then wr_12 to wr_18, then wr_2 to wr_9, which is the order the
     * names sort in as text. There is no wr_10 or wr_11 field here.
     */
    public static int wr_1 = R.color.wr_1;
    public static int wr_12 = R.color.wr_12;
    public static int wr_13 = R.color.wr_13;
    public static int wr_14 = R.color.wr_14;
    public static int wr_15 = R.color.wr_15;
    public static int wr_16 = R.color.wr_16;
    public static int wr_17 = R.color.wr_17;
    public static int wr_18 = R.color.wr_18;
    public static int wr_2 = R.color.wr_2;
    public static int wr_3 = R.color.wr_3;
    public static int wr_4 = R.color.wr_4;
    public static int wr_5 = R.color.wr_5;
    public static int wr_6 = R.color.wr_6;
    public static int wr_7 = R.color.wr_7;
    public static int wr_8 = R.color.wr_8;
    public static int wr_9 = R.color.wr_9;
    // The colours of this app that its code reads here.
    public static int HEATMAP_COLOR_1 = R.color.HEATMAP_COLOR_1;
    public static int HEATMAP_COLOR_2 = R.color.HEATMAP_COLOR_2;
    public static int HEATMAP_COLOR_3 = R.color.HEATMAP_COLOR_3;
    public static int HEATMAP_COLOR_4 = R.color.HEATMAP_COLOR_4;
    public static int HEATMAP_COLOR_5 = R.color.HEATMAP_COLOR_5;
    public static int buttonBarBackground = R.color.buttonBarBackground;
    public static int hashtag_highlight = R.color.hashtag_highlight;
    public static int mention_highlight = R.color.mention_highlight;
    public static int status_normal = R.color.status_normal;
    public static int status_problem = R.color.status_problem;
}
