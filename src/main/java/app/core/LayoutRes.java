package app.core;

import com.telrarel.downdetector.R;

/**
 * Raw numeric IDs with no link to R. They stay correct only while they match the IDs the resource
 * build assigns.
 */
public abstract class LayoutRes {
    /**
     * Public static and not final, so any code can reassign it. These are not compile-time
     * constants and cannot serve as switch case labels.
     */
    public static int activity_main = 2130903040;
    public static int main_prefs = 2130903043;
    public static int main_prefs2 = 2130903044;
    public static int main_prefs3 = 2130903045;
    // The layouts of this app that its code reads here (copied from R).
    public static int chart = R.layout.li_company;
    public static int includeAppbar = R.layout.include_appbar;
    public static int itemHeader = R.layout.li_comment;
    public static int sideNavContent = R.layout.side_nav_content;
}
