package app.core;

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
}
