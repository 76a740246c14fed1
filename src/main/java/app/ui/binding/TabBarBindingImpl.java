/*
 * Data binding for a layout of six included detail rows, all driven by one ContactViewModel. The
 * view model's six LiveData values are observed as local fields 0-5. Each change sets that field's
 * dirty bit and requests a rebind, and executeBindings then refreshes only the rows whose bit is
 * set. Bit 0x40 marks a new view model and 0x80 a full invalidation, and either one refreshes
 * every row. The row bindings are children of this binding: their invalidation, pending state,
 * lifecycle owner and execution all follow this one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.telrarel.downdetector.R;

import app.company.ContactViewModel;

/**
 * Binds fragment_contact: six li_contact_detail rows (website, phone, twitter, facebook, complaint
 * URL, complaint e-mail), each with its icon, the company's value and the view model's click
 * listener. Observed fields 0-5 are the six values in that order.
 */
public class TabBarBindingImpl extends TabBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Seven slots: the root at 0 and six includes at slots 1-6, each inflated from
        // li_contact_detail.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0
            , new String[] {"li_contact_detail", "li_contact_detail", "li_contact_detail", "li_contact_detail", "li_contact_detail", "li_contact_detail"}
            , new int[] {1, 2, 3, 4, 5, 6}
            , new int[] {R.layout.li_contact_detail, R.layout.li_contact_detail, R.layout.li_contact_detail, R.layout.li_contact_detail, R.layout.li_contact_detail, R.layout.li_contact_detail});
    }
    /**
     * Index i here must match rows[i] and the values and clicks arrays built in executeBindings,
     * so reordering one means reordering all of them.
     */
    private static final int[] ICONS = {R.drawable.ic_contact_website, R.drawable.ic_contact_phone, R.drawable.ic_contact_twitter,
            R.drawable.ic_contact_facebook, R.drawable.ic_contact_complaint_url, R.drawable.ic_contact_complaint_email};

    @NonNull
    private final LinearLayout rootLayout;
    private final TitledItemBinding[] rows;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x80.
     */
    private long dirtyFlags = -1;

    public TabBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, null));
    }

    private TabBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
                , (TitledItemBinding) bindings[1]
                , (TitledItemBinding) bindings[2]
                , (TitledItemBinding) bindings[3]
                , (TitledItemBinding) bindings[4]
                , (TitledItemBinding) bindings[5]
                , (TitledItemBinding) bindings[6]);
        // The rows keep the order of slots 1-6, which is the index order that ICONS and
        // executeBindings rely on.
        this.rows = new TitledItemBinding[] {firstTab, secondTab, thirdTab, fourthTab, fifthTab, sixthTab};
        for (TitledItemBinding row : rows) {
            setContainedBinding(row);
        }
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier bits are dropped; 0x80 alone already
            // refreshes every row, icons included.
            dirtyFlags = 0x80L;
        }
        for (TitledItemBinding row : rows) {
            row.invalidateAll();
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        for (TitledItemBinding row : rows) {
            if (row.hasPendingBindings()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 12 is the same id that setViewModel notifies with. Any other id returns false, telling
        // the caller the variable was not taken.
        if (12 == variableId) {
            setViewModel((ContactViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ContactViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        for (TitledItemBinding row : rows) {
            row.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, a change in field 3 (the facebook LiveData) with fieldId 0 sets bit 0x08.
        // Ids outside 0-5, or any other fieldId, are not handled.
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ContactViewModel vm = viewModel;
        LiveData[] values = vm == null ? new LiveData[6] : new LiveData[] {vm.getWebsite(), vm.getPhone(), vm.getTwitter(),
                vm.getFacebook(), vm.getComplainUrl(), vm.getComplainEmail()};
        View.OnClickListener[] clicks = vm == null ? new View.OnClickListener[6] : new View.OnClickListener[] {
                vm.getWebsiteClickListener(), vm.getPhoneClickListener(), vm.getTwitterClickListener(),
                vm.getFacebookClickListener(), vm.getComplainUrlClickListener(), vm.getComplainEmailClickListener()};
        for (int i = 0; i < 6; i++) {
            // For example, flags of 0x04 alone let only i = 2 (the twitter row) through; flags
            // holding 0x40 or 0x80 let all six through.
            if ((flags & (0xC0L | (1L << i))) == 0) {
                continue;
            }
            if ((flags & 0xC0L) != 0) {
                // Observations are only swapped when the view model changes or everything is
                // invalidated. With no view model, values[i] is null, which leaves field i with no
                // LiveData.
                updateLiveDataRegistration(i, values[i]);
                rows[i].setClickListener(clicks[i]);
            }
            if ((flags & 0x80L) != 0) {
                // Icons come from ICONS rather than the view model, so they are only reloaded on a
                // full invalidation.
                rows[i].setIcon(AppCompatResources.getDrawable(getRoot().getContext(), ICONS[i]));
            }
            // Reads the LiveData's current value. A missing LiveData or a null value gives null
            // text; anything else gives its toString().
            Object value = values[i] == null ? null : values[i].getValue();
            rows[i].setText(value == null ? null : value.toString());
        }
        for (TitledItemBinding row : rows) {
            // The rows' setters only mark them dirty, so their bindings are run here in the same
            // pass.
            executeBindingsOn(row);
        }
    }
}
