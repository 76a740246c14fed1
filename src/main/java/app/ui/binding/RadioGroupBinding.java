/*
 * Abstract binding for the report-problem dialog layout, holding a RadioGroup and a company view
 * model slot that subclasses fill through setViewModel. The static inflate methods create an
 * instance from that layout without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.companydetail.CompanyViewModel;
import com.telrarel.downdetector.R;

public abstract class RadioGroupBinding extends ViewDataBinding {
    @Bindable
    protected CompanyViewModel mViewModel;
    @NonNull
    public final RadioGroup radioGroup;

    protected RadioGroupBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull RadioGroup radioGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioGroup = radioGroup;
    }

    @NonNull
    public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component set through DataBindingUtil, which is null if none
        // was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with false inflates the view detached, so the caller must add the root to
        // a hierarchy.
        return ViewDataBinding.<RadioGroupBinding>inflateInternal(inflater, R.layout.dialog_report_problem, null, false, component);
    }

    public abstract void setViewModel(@Nullable CompanyViewModel viewModel);
}
