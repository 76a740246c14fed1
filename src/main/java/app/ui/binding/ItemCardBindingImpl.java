/*
 * Binds a card whose root FrameLayout holds an icon image and a title text. Each setter stores its
 * value in the base class field, sets one dirty bit, notifies observers of that property id and
 * requests a rebind. executeBindings then checks the bits and applies only the changed values,
 * with the full-invalidate bit forcing all three updates.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.data.crash.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemCardBindingImpl extends TitledItemBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both tables are null, so all three views are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // Views
    @NonNull
    private final FrameLayout frameLayout;

    private long dirtyFlags = -1;

    public ItemCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root FrameLayout, 1 the icon and 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                );
        // Initialize members
        this.icon.setTag(null);
        this.title.setTag(null);
        // The root frame is kept in this class, not in the base class, and receives the click
        // listener.
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 4, 7 and 10 select icon, click listener and text; any other id returns false.
        if (4 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (10 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIcon(@Nullable Drawable icon) {
        this.mDrawable = icon;
        synchronized(this) {
            // Bits: 0x1 icon, 0x2 click listener, 0x4 text, 0x8 full invalidate.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String text) {
        this.mText = text;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        Drawable icon = mDrawable;
        View.OnClickListener clickListener = mClickListener;
        String text = mText;
        // Mask 0xa is the click bit 0x2 plus 0x8. After setText alone the flags are 0x4: 0x4 & 0xa
        // is 0 and 0x4 & 0x9 is 0, but 0x4 & 0xc is 4, so only the title is updated.
        if ((dirtyFlagsLocal & 0xaL) != 0) {
            this.frameLayout.setOnClickListener(clickListener);
        }
        // Mask 0x9 is the icon bit 0x1 plus 0x8.
        if ((dirtyFlagsLocal & 0x9L) != 0) {
            BindingAdapters.setImage(this.icon, icon);
        }
        if ((dirtyFlagsLocal & 0xcL) != 0) {
            // Mask 0xc is the text bit 0x4 plus 0x8.
            TextViewBindingAdapter.setText(this.title, text);
        }
    }

    /**
     * Returns if current binding has pending unexecuted data.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone selects all three updates on the next pass.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
