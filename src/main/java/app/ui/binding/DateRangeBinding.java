/*
 * Holds final references to every view of a date-range layout, along with the DateRangeViewModel
 * currently bound to them. A subclass resolves the views, passes them all through the constructor,
 * and implements setDateRange so the model's live values reach the widgets. Callers use the public
 * fields to reach the views directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import com.telrarel.downdetector.daterange.DateRangeViewModel;

public abstract class DateRangeBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final FrameLayout customRangeFrame;
    public final AppCompatTextView rangeText;
    public final View divider1;
    public final AppCompatTextView presetOneText;
    public final View divider2;
    public final AppCompatTextView presetTwoText;
    public final View divider3;
    public final AppCompatTextView presetThreeText;
    public final View divider4;
    public final AppCompatTextView presetFourText;
    public final View divider5;
    public final ImageView icon;
    public final ScrollView scrollView;
    public final Button alertsButton;
    public final TextView footerText;
    public final ConstraintLayout presetsLayout;
    /**
     * Stays null until setDateRange is called. The subclass treats null as "no values", which
     * hides the custom-range frame and shows the fallback button text.
     */
    protected DateRangeViewModel mDateRange;

    /**
     * _localFieldCount is the number of observable slots the superclass tracks; the subclass
     * passes 3, one for each LiveData it watches. The views must already be resolved from the
     * layout, because each one is stored as given.
     */
    protected DateRangeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , FrameLayout customRangeFrame
        , AppCompatTextView rangeText
        , View divider1
        , AppCompatTextView presetOneText
        , View divider2
        , AppCompatTextView presetTwoText
        , View divider3
        , AppCompatTextView presetThreeText
        , View divider4
        , AppCompatTextView presetFourText
        , View divider5
        , ImageView icon
        , ScrollView scrollView
        , Button alertsButton
        , TextView footerText
        , ConstraintLayout presetsLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.customRangeFrame = customRangeFrame;
        this.rangeText = rangeText;
        this.divider1 = divider1;
        this.presetOneText = presetOneText;
        this.divider2 = divider2;
        this.presetTwoText = presetTwoText;
        this.divider3 = divider3;
        this.presetThreeText = presetThreeText;
        this.divider4 = divider4;
        this.presetFourText = presetFourText;
        this.divider5 = divider5;
        this.icon = icon;
        this.scrollView = scrollView;
        this.alertsButton = alertsButton;
        this.footerText = footerText;
        this.presetsLayout = presetsLayout;
    }

    /**
     * The shown implementation does not touch the views here; it stores the model, marks it dirty
     * and schedules a rebind.
     */
    public abstract void setDateRange(DateRangeViewModel DateRange);
}
