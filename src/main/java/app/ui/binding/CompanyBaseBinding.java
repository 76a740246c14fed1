/*
 * Declares the views of the company detail screen binding, together with a nested speedtest banner
 * binding and a CompanyViewModel slot, and stores each mapped view in a public final field.
 * Subclasses implement setCompany; mCompany has no getter here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import app.companydetail.CompanyViewModel;

public abstract class CompanyBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ImageView icon;
    public final ImageView icon2;
    public final View divider;
    public final ImageView icon3;
    public final View divider2;
    public final TextView label;
    public final TextView value;
    public final ConstraintLayout container;
    public final SpeedtestBannerBaseBinding mBanner;
    protected CompanyViewModel mCompany;

    protected CompanyBaseBinding(final Object bindingComponent, final View root, final int localFieldCount
        , final AppBarLayout appBar
        , final ImageView icon
        , final ImageView icon2
        , final View divider
        , final ImageView icon3
        , final View divider2
        , final SpeedtestBannerBaseBinding speedtestBanner
        , final TextView label
        , final TextView value
        , final ConstraintLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.icon = icon;
        this.icon2 = icon2;
        this.divider = divider;
        this.icon3 = icon3;
        this.divider2 = divider2;
        this.label = label;
        this.value = value;
        this.container = container;
        // The banner binding arrives between divider2 and label in the parameter list but is
        // stored last, so a subclass must follow parameter order, not field order.
        this.mBanner = speedtestBanner;
    }

    public abstract void setCompany(final CompanyViewModel company);

}
