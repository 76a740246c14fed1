/*
 * Declares the nine views of the li_company layout as final fields, set once by the constructor;
 * one of them is a LineChart from the MPAndroidChart library. Inflation goes through a
 * three-argument overload that adds DataBindingUtil's default component. That overload calls a
 * four-argument one, which hands the layout id, parent and attach flag to
 * ViewDataBinding.inflateInternal. Subclasses resolve the views and pass them in constructor
 * order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.R;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Views of the chart layout: four guidelines, a line chart, start, end and action icons, and a
 * label. There are no bound variables.
 */
public abstract class LiCompanyBinding extends ViewDataBinding {

    // views

    public final Guideline topGuideline;
    public final Guideline middleGuideline;
    public final Guideline leftGuideline;
    public final Guideline rightGuideline;
    public final LineChart chart;
    public final AppCompatImageView startIcon;
    public final AppCompatImageView endIcon;
    /**
     * Found through the chartLabel id in the implementation's id table, and passed here as the
     * eighth view.
     */
    public final TextView label;
    public final AppCompatImageView actionIcon;

    /**
     * The four Guidelines and three AppCompatImageViews share types, so the argument order must
     * match the implementation's casts or views are silently swapped.
     */
    protected LiCompanyBinding(Object bindingComponent, View root, int localFieldCount
            , Guideline topGuideline
            , Guideline middleGuideline
            , Guideline leftGuideline
            , Guideline rightGuideline
            , LineChart chart
            , AppCompatImageView startIcon
            , AppCompatImageView endIcon
            , TextView label
            , AppCompatImageView actionIcon
    ) {
        // localFieldCount goes to ViewDataBinding unchanged; the implementation passes 0 because
        // nothing is observed.
        super(bindingComponent, root, localFieldCount);
        this.topGuideline = topGuideline;
        this.middleGuideline = middleGuideline;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.chart = chart;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.label = label;
        this.actionIcon = actionIcon;
    }

    /**
     * With a null parent, LayoutInflater ignores the root's layout_ attributes. Passing the parent
     * with attachToParent false keeps those attributes without adding the view.
     */
    public static LiCompanyBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // This overload inflates with the default binding component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static LiCompanyBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent, final Object bindingComponent) {
        // When attachToParent is true, the inflated root is added to parent during inflation.
        return ViewDataBinding.inflateInternal(inflater, R.layout.li_company, parent, attachToParent, bindingComponent);
    }
}
