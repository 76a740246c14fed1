/*
 * Holds typed references to the views of a settings form layout (three guidelines, four dividers,
 * two switches, four labels, two spinners and a toolbar) plus a SettingsViewModel field for the
 * bound model. The constructor forwards the binding component, root view and local field count to
 * ViewDataBinding, then stores each view in its final field. Binding a model goes through
 * setViewModel, which a subclass implements. mViewModel is protected so that subclass can keep the
 * model there.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;

public abstract class SettingsFormBinding extends ViewDataBinding {

    /**
     * Starts as null and is never assigned in this class.
     */
    protected SettingsViewModel mViewModel;
    public final AppCompatTextView labelEnd;

    protected SettingsFormBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Guideline guidelineStart,
        Guideline guidelineEnd,
        Guideline guidelineCenter,
        View dividerTop,
        SwitchCompat enableSwitch,
        AppCompatTextView labelPrimary,
        Spinner spinnerPrimary,
        View dividerMiddle,
        AppCompatTextView labelSecondary,
        SwitchCompat switchSecondary,
        View dividerBottom,
        AppCompatTextView labelTertiary,
        Spinner spinnerTertiary,
        View dividerEnd,
        AppCompatTextView labelEnd,
        Toolbar toolbar
    ) {
        // The base constructor runs first. The view arguments are stored only after it returns,
        // and each final field is assigned exactly once below.
        super(_bindingComponent, _root, _localFieldCount);

        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineCenter = guidelineCenter;
        this.dividerTop = dividerTop;
        this.enableSwitch = enableSwitch;
        this.labelPrimary = labelPrimary;
        this.spinnerPrimary = spinnerPrimary;
        this.dividerMiddle = dividerMiddle;
        this.labelSecondary = labelSecondary;
        this.switchSecondary = switchSecondary;
        this.dividerBottom = dividerBottom;
        this.labelTertiary = labelTertiary;
        this.spinnerTertiary = spinnerTertiary;
        this.dividerEnd = dividerEnd;
        this.labelEnd = labelEnd;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so each subclass decides how the model is stored and pushed into the views above.
     */
    public abstract void setViewModel(SettingsViewModel ViewModelInterface);

    public final Guideline guidelineStart;

    public final View dividerTop;

    public final Guideline guidelineEnd;

    public final SwitchCompat enableSwitch;

    public final Guideline guidelineCenter;

    public final AppCompatTextView labelPrimary;

    public final Spinner spinnerPrimary;

    public final View dividerMiddle;

    public final AppCompatTextView labelSecondary;

    public final SwitchCompat switchSecondary;

    public final View dividerBottom;

    public final AppCompatTextView labelTertiary;

    public final Spinner spinnerTertiary;

    public final View dividerEnd;

    public final Toolbar toolbar;

}
