/*
 * Binds a row of a button, two text views and a clickable root to six variables: three strings,
 * two click listeners and a nullable Boolean. Each setter stores its value in an inherited field,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the same lock and updates only the views whose bits are set. The invalidateAll bit is
 * part of every section's mask, so a full invalidation refreshes all views. No observable fields
 * are tracked, so field-change callbacks never cause work.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.telrarel.downdetector.R;

public class ActionRowBinding extends SideNavItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Gives the view with this id slot 4 of the bindings array; slots 0 to 3 are filled from
        // the layout's binding tags.
        viewIdMap.put(R.id.actionRowView, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActionRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array that mapBindings fills from the inflated tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private ActionRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed. Each cast must match its slot: 3 is the
        // button, 4 the view found by id, and 2 and 1 the two text views.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        // Clears the tags left on the bound views; setRootTag then links the root to this binding,
        // and invalidateAll schedules the first full bind.
        this.actionButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is in every mask of executeBindings, so any
                // earlier bits are already covered.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidation has set a bit that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the six handled ones returns false. A value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setTitle2((String) variable);
        }
        else if (6 == variableId) {
            setActionListener((android.view.View.OnClickListener) variable);
        }
        else if (9 == variableId) {
            setSubtitle((String) variable);
        }
        else if (8 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setExpanded((Boolean) variable);
        }
        else if (11 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Bit 0x8 makes the root's listener section (mask 0x58) run again.
        this.secondaryClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        // Bit 0x4 drives both the text and the visibility of titleView (mask 0x44).
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        // Bit 0x20 only updates subtitleView's text (mask 0x60); this string never changes
        // visibility.
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setTitle2(@Nullable String Title2) {
        // Stored in the inherited hint field. Bit 0x1 refreshes the button's label and visibility
        // (mask 0x41).
        this.hint = Title2;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setExpanded(@Nullable Boolean Expanded) {
        // Stored in the inherited enabled field. Bit 0x10 feeds both the button's enabled state
        // and the root's clickable state; null is allowed and unboxes to false.
        this.enabled = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setActionListener(@Nullable android.view.View.OnClickListener ActionListener) {
        // Bit 0x2 only re-attaches the button's click listener (mask 0x42).
        this.primaryClickListener = ActionListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to handle here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a setter that runs during this pass sets bits for
        // the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // title2
        java.lang.String javaLangObjectNullTitle2 = hint;
        // actionListener
        android.view.View.OnClickListener androidViewViewOnClickListenerActionListener = primaryClickListener;
        // subtitle
        java.lang.String javaLangObjectNullSubtitle = subtitle;
        // clickListener
        android.view.View.OnClickListener androidViewViewOnClickListenerClickListener = secondaryClickListener;
        // expanded
        java.lang.Boolean javaLangObjectNullExpanded = enabled;
        // !expanded
        boolean expandedNot = false;
        // expanded
        boolean javaLangObjectNullExpanded1 = false;
        // safeUnbox(!expanded)
        boolean safeUnboxExpandedNot = false;
        // title
        java.lang.String javaLangObjectNullTitle = title;
        int titleOneViewGONEViewVISIBLE = 0;
        int titleTwoViewGONEViewVISIBLE = 0;
        boolean titleOneTextEmpty = false;
        boolean titleTwoTextEmpty = false;

        // Mask 0x41 is the title2 bit or full invalidation. A null or empty string hides the
        // button with GONE; a label such as "abc" gives VISIBLE.
        if ((dirtyFlags & 0x41L) != 0) {
                // read TextUtils.isEmpty(title2)
                titleOneTextEmpty = TextUtils.isEmpty(javaLangObjectNullTitle2);
            if((dirtyFlags & 0x41L) != 0) {
                if(titleOneTextEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read TextUtils.isEmpty(title2) ? View.GONE : View.VISIBLE
                titleOneViewGONEViewVISIBLE = ((titleOneTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Same rule for the subtitle string: null or empty hides titleView.
        if ((dirtyFlags & 0x44L) != 0) {
                // read TextUtils.isEmpty(subtitle)
                titleTwoTextEmpty = TextUtils.isEmpty(javaLangObjectNullSubtitle);
            if((dirtyFlags & 0x44L) != 0) {
                if(titleTwoTextEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE
                titleTwoViewGONEViewVISIBLE = ((titleTwoTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs when the Boolean or the root listener changed. safeUnbox turns null into false, so
        // null acts like false: both expandedNot and safeUnboxExpandedNot become true.
        if ((dirtyFlags & 0x58L) != 0) {
                // read safeUnbox(expanded)
                javaLangObjectNullExpanded1 = safeUnbox(javaLangObjectNullExpanded);
            if((dirtyFlags & 0x50L) != 0) {
                    // read !expanded
                    expandedNot = !javaLangObjectNullExpanded1;
            }
                // read safeUnbox(!expanded)
                safeUnboxExpandedNot = safeUnbox(!javaLangObjectNullExpanded1);
        }

        // Each update below repeats its section's mask, so a pass with only bit 0x2 set touches
        // nothing but the button listener.
        if ((dirtyFlags & 0x42L) != 0) {

            this.actionButton.setOnClickListener(androidViewViewOnClickListenerActionListener);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // The button is enabled only when the Boolean is not true: true disables it, while
            // false or null enables it.
            this.actionButton.setEnabled(expandedNot);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // Label and visibility come from the same string, so the button is hidden whenever it
            // would have no label.
            TextViewBindingAdapter.setText(this.actionButton, javaLangObjectNullTitle2);
            this.actionButton.setVisibility(titleOneViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // The root gets the current click listener, with clickable set to the negated Boolean.
            // True therefore makes the root unclickable and also disables the button.
            ViewBindingAdapter.setClickListener(this.mboundView0, androidViewViewOnClickListenerClickListener, safeUnboxExpandedNot);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // titleView shows the subtitle variable, and subtitleView below shows the title
            // variable.
            TextViewBindingAdapter.setText(this.titleView, javaLangObjectNullSubtitle);
            this.titleView.setVisibility(titleTwoViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // With no visibility handling, an empty title leaves subtitleView visible with empty
            // text.
            TextViewBindingAdapter.setText(this.subtitleView, javaLangObjectNullTitle);
        }
    }
}
