/*
 * Concrete binding that gives the company view model's checked-change listener to the RadioGroup,
 * which is the layout's root. Setting the view model marks bit 0x1 and requests a rebind.
 * executeBindings then reads the listener from the model, or uses null when the model is null, and
 * installs it. No observed fields exist, so the listener is only read again when the view model is
 * set or everything is invalidated.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.companydetail.CompanyViewModel;

public class RadioGroupLayoutBinding extends RadioGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    public RadioGroupLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is the only bound view, so no id map is needed and the array has one slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
    }
    private RadioGroupLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[0]
        );
        this.radioGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for full invalidation; 0x1 is the view-model bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a value that is not a CompanyViewModel fails the cast.
        if (12 == variableId) {
            setViewModel((CompanyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CompanyViewModel ViewModel) {
        // The listener is read once per set. If the model later returns a different listener, that
        // one is not picked up until the next set or invalidation.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CompanyViewModel viewModel = mViewModel;
        // viewModel.checkedChangeListener
        android.widget.RadioGroup.OnCheckedChangeListener viewModelCheckedChangeListener = null;

        // Mask 0x3 covers both bits. A null model passes null, which removes any listener
        // installed earlier.
        if ((dirtyFlags & 0x3L) != 0) {


                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);


                // read viewModel != null ? viewModel.checkedChangeListener : null
                viewModelCheckedChangeListener = ((viewModelJavaLangObjectNull) ? (viewModel.getCheckedChangeListener()) : (null));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.radioGroup.setOnCheckedChangeListener(viewModelCheckedChangeListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
