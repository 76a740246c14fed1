/*
 * Abstract holder for a company row's views: a selection icon, four guidelines, a logo, a name
 * text and a divider. It also holds the CompanySelectionItem in mItem. A subclass maps the views
 * and passes them to the constructor. The static inflate methods inflate the row layout and return
 * the binding that the data binding runtime creates for it.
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
import app.dashboard.CompanySelectionItem;

/**
 * Holds view references for a company row (li_alert_filter_company). mItem is protected so that
 * subclasses can bind it.
 */
public abstract class LiAlertFilterCompanyBinding extends ViewDataBinding {

    public final AppCompatImageView selectIcon;
    public final Guideline guidelineStart;
    public final Guideline guidelineMiddle;
    public final Guideline guidelineEnd;
    public final Guideline guidelineFourth;
    /**
     * Null until a subclass sets it; the shown subclass writes it in setViewModel alongside its
     * own copy.
     */
    protected CompanySelectionItem mItem;
    public final AppCompatImageView logo;
    public final TextView nameText;
    public final View divider;

    /**
     * The argument order is fixed, and each value is stored in the field of the same name.
     */
    protected LiAlertFilterCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView selectIcon
        , Guideline guidelineStart
        , Guideline guidelineMiddle
        , Guideline guidelineEnd
        , Guideline guidelineFourth
        , AppCompatImageView logo
        , TextView nameText
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectIcon = selectIcon;
        this.guidelineStart = guidelineStart;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineEnd = guidelineEnd;
        this.guidelineFourth = guidelineFourth;
        this.logo = logo;
        this.nameText = nameText;
        this.divider = divider;
    }

    /**
     * Inflates with the default binding component.
     */
    public static LiAlertFilterCompanyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds, which is null when none has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * inflateInternal is generic, so its result is cast to the declared return type at this call.
     */
    public static LiAlertFilterCompanyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only if the item_header layout is bound to this class or a subclass of
        // it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.li_alert_filter_company, root, attachToRoot, bindingComponent);
    }
}
