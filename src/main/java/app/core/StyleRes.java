package app.core;

import com.telrarel.downdetector.R;

/**
 * Each field copies its R.style value when the class initializes. It is not final, so it cannot be
 * used where a constant expression is required.
 */
public abstract class StyleRes {
    public static int AppTheme_AppBarOverlay = R.style.AppTheme_AppBarOverlay;
    public static int AppTheme_NoActionBar = R.style.AppTheme_NoActionBar;
    public static int AppTheme_PopupOverlay = R.style.AppTheme_PopupOverlay;
    // The styles of this app that its code reads here.
    public static int datePickerDialog = R.style.datePickerDialog;
    public static int rangePicker = R.style.rangePicker;
}
