/*
 * Binds a CompanyChartViewModel to a chart summary of ten rows, each a label text and a percent
 * text, plus a progress bar, an empty-state text and a pie chart that is looked up but never
 * written. The view model supplies per-row LiveData through getLabel(n), getValue(n) and
 * hasData(n) for n from 1 to 10, plus getProgress() and getEmptyState(). Each of these 32 LiveData
 * objects is observed in its own slot. A change in slot N sets bit N of mDirtyFlags through
 * onFieldChange, setViewModel sets bit 32 and invalidateAll sets bit 33. executeBindings then
 * takes and clears the flags, re-reads only the matching LiveData groups and writes only the views
 * whose masks match, and LiveData updates only arrive once a lifecycle owner is set on the
 * binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.github.mikephil.charting.charts.PieChart;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.company.details.CompanyChartViewModel;
import app.core.IdRes;
import app.core.TextRes;

/**
 * Gives the row views row-based names: eleven of them reuse view references the base binding
 * already keeps, and ten more are read straight from the bindings array. The viewModel,
 * progressBar and rootLayout fields it uses are not declared here and come from the base.
 */
public class ChartSummaryBinding extends SummaryBaseBinding  {

    /**
     * No included layouts take part, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its index in the bindings array for views found by id instead of by
     * binding tag; the static block fills it once, before any instance is built.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // the pie chart has an id but no binding expression
        sViewsWithIds.put(IdRes.pieChart, 23);
    }

    // views
    // The views the base holds under other names: label N at slot 2N, percent N at slot 2N-1.
    private final TextView label1Text;
    private final TextView percent1Text;
    private final TextView percent2Text;
    private final TextView percent3Text;
    private final TextView percent4Text;
    private final TextView percent5Text;
    private final TextView percent6Text;
    private final TextView percent7Text;
    private final TextView percent8Text;
    private final TextView percent9Text;
    private final TextView percent10Text;
    /**
     * Labels 2 to 10 and the empty-state text have no counterpart in the base binding, so the
     * constructor reads them from the bindings array at the even indexes 4 to 20 and at index 21.
     */
    @NonNull
    private final TextView label5Text;
    @NonNull
    private final TextView label6Text;
    @NonNull
    private final TextView label7Text;
    @NonNull
    private final TextView label8Text;
    @NonNull
    private final TextView label9Text;
    @NonNull
    private final TextView label10Text;
    /**
     * This field shadows the base's emptyText: inside this class emptyText means bindings[21],
     * while the base's own emptyText view is reached as percent10Text.
     */
    @NonNull
    private final TextView emptyText;
    @NonNull
    private final TextView label2Text;
    @NonNull
    private final TextView label3Text;
    @NonNull
    private final TextView label4Text;
    // data binding
    // bits 0-31: observed LiveData fields, bit 32: viewModel, bit 33: full rebind
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the inflated tree once and returns a 24-entry array: index 0 the root
     * layout, 1 to 21 the text views, 22 the progress bar and 23 the pie chart found through
     * sViewsWithIds; the private constructor then wires that array up.
     */
    public ChartSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 27, the LiveData from getLabel(1). A fieldId other than 0 is ignored and returns false;
     * 0 is the whole-value id a LiveData change arrives with. Setting bit 27 (0x8000000) under the
     * lock and returning true makes the base request a rebind, and the next pass reruns the row-1
     * text block, rewriting label1Text and the row-1 content description. Every handler below
     * follows the same pattern with its own slot and bit.
     */
    private boolean onChangeStatus(LiveData<?> status, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8000000L;
        }
        return true;
    }

    /**
     * Slot 30, getLabel(10): bit 0x40000000 reruns the row-10 text block and rewrites label10Text
     * and the row-10 content description.
     */
    private boolean onChangeTotal(LiveData<?> footer, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40000000L;
        }
        return true;
    }

    /**
     * Slot 15, getLabel(2): bit 0x8000 rewrites label2Text and the row-2 content description.
     */
    private boolean onChangeName(LiveData<?> label, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        return true;
    }

    /**
     * Slot 1, getLabel(3): bit 0x2 rewrites label3Text and the row-3 content description.
     */
    private boolean onChangeTitle(LiveData<?> total, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * Slot 19, getLabel(4): bit 0x80000 rewrites label4Text and the row-4 content description.
     */
    private boolean onChangeSubtitle(LiveData<?> label, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80000L;
        }
        return true;
    }

    /**
     * Slot 5, getLabel(5): bit 0x20 rewrites label5Text and the row-5 content description.
     */
    private boolean onChangeProgress(LiveData<?> total, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    /**
     * Slot 20, getLabel(6): bit 0x100000 rewrites label6Text and the row-6 content description.
     */
    private boolean onChangeCount(LiveData<?> label, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x100000L;
        }
        return true;
    }

    /**
     * Slot 10, getLabel(7): bit 0x400 rewrites label7Text and the row-7 content description.
     */
    private boolean onChangeLabel(LiveData<?> total, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        return true;
    }

    /**
     * Slot 24, getLabel(8): bit 0x1000000 rewrites label8Text and the row-8 content description.
     */
    private boolean onChangeDate(LiveData<?> hint, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1000000L;
        }
        return true;
    }

    /**
     * Slot 9, getLabel(9): bit 0x200 rewrites label9Text and the row-9 content description.
     */
    private boolean onChangeLimit(LiveData<?> label, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }

    /**
     * Slot 3, hasData(1): bit 0x8 recomputes only the shared visibility of label1Text and
     * percent1Text.
     */
    private boolean onChangeOffset(LiveData<?> title, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    /**
     * Slot 13, hasData(10): bit 0x2000 recomputes the visibility of row 10.
     */
    private boolean onChangeRange(LiveData<?> name, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        return true;
    }

    /**
     * Slot 17, hasData(2): bit 0x20000 recomputes the visibility of row 2.
     */
    private boolean onChangeGoal(LiveData<?> hint, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20000L;
        }
        return true;
    }

    /**
     * Slot 2, hasData(3): bit 0x4 recomputes the visibility of row 3.
     */
    private boolean onChangeUnit(LiveData<?> name, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * Slot 16, hasData(4): bit 0x10000 recomputes the visibility of row 4.
     */
    private boolean onChangeAmount(LiveData<?> label, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        return true;
    }

    /**
     * Slot 28, hasData(5): bit 0x10000000 recomputes the visibility of row 5.
     */
    private boolean onChangeMode(LiveData<?> status, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10000000L;
        }
        return true;
    }

    /**
     * Slot 11, hasData(6): bit 0x800 recomputes the visibility of row 6.
     */
    private boolean onChangeScale(LiveData<?> label, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        return true;
    }

    /**
     * Slot 25, hasData(7): bit 0x2000000 recomputes the visibility of row 7.
     */
    private boolean onChangeHint(LiveData<?> count, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2000000L;
        }
        return true;
    }

    /**
     * Slot 6, hasData(8): bit 0x40 recomputes the visibility of row 8.
     */
    private boolean onChangeIcon(LiveData<?> total, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Slot 21, hasData(9): bit 0x200000 recomputes the visibility of row 9.
     */
    private boolean onChangeBadge(LiveData<?> limit, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x200000L;
        }
        return true;
    }

    /**
     * Slot 23, getProgress(): bit 0x800000 recomputes only the progress bar's visibility.
     */
    private boolean onChangeSelection(MutableLiveData<?> visible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x800000L;
        }
        return true;
    }

    /**
     * Slot 14, getEmptyState(): bit 0x4000 recomputes only the empty-state text's visibility.
     */
    private boolean onChangeVisible(MutableLiveData<?> selection, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        return true;
    }

    /**
     * Slot 26, getValue(1): bit 0x4000000 rewrites percent1Text and the row-1 content description.
     */
    private boolean onChangeEnabled(LiveData<?> status, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4000000L;
        }
        return true;
    }

    /**
     * Slot 31, getValue(10): bit 0x80000000, the highest slot bit, rewrites percent10Text and the
     * row-10 content description.
     */
    private boolean onChangeFocus(LiveData<?> total, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80000000L;
        }
        return true;
    }

    /**
     * Slot 8, getValue(2): bit 0x100 rewrites percent2Text and the row-2 content description.
     */
    private boolean onChangeWidth(LiveData<?> hint, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }

    /**
     * Slot 7, getValue(3): bit 0x80 rewrites percent3Text and the row-3 content description.
     */
    private boolean onChangeHeight(LiveData<?> title, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    /**
     * Slot 22, getValue(4): bit 0x400000 rewrites percent4Text and the row-4 content description.
     */
    private boolean onChangeWeight(LiveData<?> icon, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x400000L;
        }
        return true;
    }

    /**
     * Slot 4, getValue(5): bit 0x10 rewrites percent5Text and the row-5 content description.
     */
    private boolean onChangeShadow(LiveData<?> value, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Slot 18, getValue(6): bit 0x40000 rewrites percent6Text and the row-6 content description.
     */
    private boolean onChangeBorder(LiveData<?> total, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        return true;
    }

    /**
     * Slot 0, getValue(7): bit 0x1 rewrites percent7Text and the row-7 content description.
     */
    private boolean onChangeHeader(LiveData<?> count, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Slot 29, getValue(8): bit 0x20000000 rewrites percent8Text and the row-8 content
     * description.
     */
    private boolean onChangeFooter(LiveData<?> weight, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20000000L;
        }
        return true;
    }

    /**
     * Slot 12, getValue(9): bit 0x1000 rewrites percent9Text and the row-9 content description.
     */
    private boolean onChangeTrend(LiveData<?> status, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        return true;
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration, and case N must call
     * the handler that sets bit N. Slots 14 and 23 hold getEmptyState() and getProgress() and are
     * cast to MutableLiveData.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts the object back to the kind of LiveData executeBindings registered in
        // that slot before passing it to the slot's handler.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((LiveData<?>) object, fieldId);
            case 1 :
                return onChangeTitle((LiveData<?>) object, fieldId);
            case 2 :
                return onChangeUnit((LiveData<?>) object, fieldId);
            case 3 :
                return onChangeOffset((LiveData<?>) object, fieldId);
            case 4 :
                return onChangeShadow((LiveData<?>) object, fieldId);
            case 5 :
                return onChangeProgress((LiveData<?>) object, fieldId);
            case 6 :
                return onChangeIcon((LiveData<?>) object, fieldId);
            case 7 :
                return onChangeHeight((LiveData<?>) object, fieldId);
            case 8 :
                return onChangeWidth((LiveData<?>) object, fieldId);
            case 9 :
                return onChangeLimit((LiveData<?>) object, fieldId);
            case 10 :
                return onChangeLabel((LiveData<?>) object, fieldId);
            case 11 :
                return onChangeScale((LiveData<?>) object, fieldId);
            case 12 :
                return onChangeTrend((LiveData<?>) object, fieldId);
            case 13 :
                return onChangeRange((LiveData<?>) object, fieldId);
            case 14 :
                return onChangeVisible((MutableLiveData<?>) object, fieldId);
            case 15 :
                return onChangeName((LiveData<?>) object, fieldId);
            case 16 :
                return onChangeAmount((LiveData<?>) object, fieldId);
            case 17 :
                return onChangeGoal((LiveData<?>) object, fieldId);
            case 18 :
                return onChangeBorder((LiveData<?>) object, fieldId);
            case 19 :
                return onChangeSubtitle((LiveData<?>) object, fieldId);
            case 20 :
                return onChangeCount((LiveData<?>) object, fieldId);
            case 21 :
                return onChangeBadge((LiveData<?>) object, fieldId);
            case 22 :
                return onChangeWeight((LiveData<?>) object, fieldId);
            case 23 :
                return onChangeSelection((MutableLiveData<?>) object, fieldId);
            case 24 :
                return onChangeDate((LiveData<?>) object, fieldId);
            case 25 :
                return onChangeHint((LiveData<?>) object, fieldId);
            case 26 :
                return onChangeEnabled((LiveData<?>) object, fieldId);
            case 27 :
                return onChangeStatus((LiveData<?>) object, fieldId);
            case 28 :
                return onChangeMode((LiveData<?>) object, fieldId);
            case 29 :
                return onChangeFooter((LiveData<?>) object, fieldId);
            case 30 :
                return onChangeTotal((LiveData<?>) object, fieldId);
            case 31 :
                return onChangeFocus((LiveData<?>) object, fieldId);
        }
        // The base was given 32 slots, so any other id reports no change and requests no rebind.
        return false;
    }


    /**
     * Variable id 12 is the viewModel variable, the same id setViewModel passes to
     * notifyPropertyChanged. Any other id returns false and leaves the binding untouched; a
     * non-null value of another type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (12 == variableId) {
                setViewModel((CompanyChartViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Bit 32 is in the mask of every read block and every write in executeBindings, so a new view
     * model, or null, makes the next pass re-read and re-register all 32 slots. With null every
     * slot is registered with null, all ten rows, the progress bar and the empty text become GONE,
     * and the labels are set to null.
     */
    @Override
    public void setViewModel(@Nullable CompanyChartViewModel ViewModel) {
        this.viewModel = ViewModel;
        // The bit is set under the same lock executeBindings uses to take the flags, so it cannot
        // fall between that snapshot and the clear.
        synchronized(this) {
            mDirtyFlags |= 0x100000000L;
        }
        // Listeners of variable 12 on this binding hear of the change at once; requestRebind only
        // schedules executeBindings and does not run it here.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Works in two phases: the first reads each dirty group's LiveData into locals and registers
     * the slots it reads, the second writes the views whose masks match. Both phases test the same
     * dirtyFlags snapshot, so a view is only touched when one of its slot bits, bit 32 or bit 33
     * is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing together under the lock means a LiveData change that lands during
        // this pass sets a fresh bit in mDirtyFlags and leads to another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field viewModel
        CompanyChartViewModel viewModel = this.viewModel;

        // Texts start as null and visibilities as 0, which equals View.VISIBLE. Every write mask
        // below is a subset of the mask that computes its value, so these defaults never reach a
        // view.
        String label1 = null;
        String percent1 = null;
        String description1 = null;
        String label2 = null;
        String percent2 = null;
        String description2 = null;
        String label3 = null;
        String percent3 = null;
        String description3 = null;
        String label4 = null;
        String percent4 = null;
        String description4 = null;
        String label5 = null;
        String percent5 = null;
        String description5 = null;
        String label6 = null;
        String percent6 = null;
        String description6 = null;
        String label7 = null;
        String percent7 = null;
        String description7 = null;
        String label8 = null;
        String percent8 = null;
        String description8 = null;
        String label9 = null;
        String percent9 = null;
        String description9 = null;
        String label10 = null;
        String percent10 = null;
        String description10 = null;
        int item1Visibility = 0;
        int item2Visibility = 0;
        int item3Visibility = 0;
        int item4Visibility = 0;
        int item5Visibility = 0;
        int item6Visibility = 0;
        int item7Visibility = 0;
        int item8Visibility = 0;
        int item9Visibility = 0;
        int item10Visibility = 0;
        int progressVisibility = 0;
        int emptyVisibility = 0;

        // 0x3ffffffff covers bits 0 to 33: every slot bit plus the view-model bit 32 and the
        // full-rebind bit 33.
        if ((dirtyFlags & 0x3ffffffffL) != 0) {

            // Each mask is 0x300000000 (bits 32 and 33) plus the bits of the slots read. Here
            // 0x401 is bit 0 (slot 0, getValue(7)) and bit 10 (slot 10, getLabel(7)). Example:
            // label 7 emits, onChangeLabel sets 0x400, and this block re-reads and re-registers
            // both slots. Then label7Text and the row-7 content description are rewritten, while
            // percent7Text, whose mask 0x300000001 does not match, keeps its text.
            if ((dirtyFlags & 0x300000401L) != 0) {
                LiveData<Long> valueData = null;
                LiveData<String> labelData = null;
                // With no view model both locals stay null, and registering null empties the slot,
                // so observers of a previous view model's LiveData are dropped.
                if (viewModel != null) {
                    // read viewModel.getValue(7)
                    valueData = viewModel.getValue(7);
                    // read viewModel.getLabel(7)
                    labelData = viewModel.getLabel(7);
                }
                // Registration repeats on every pass: the same LiveData already in a slot keeps
                // its observer, and a different one replaces it.
                updateLiveDataRegistration(0, valueData);
                updateLiveDataRegistration(10, labelData);

                // getValue() is null until the LiveData holds a value, and the null Long is still
                // handed to the format below.
                Long value = valueData != null ? valueData.getValue() : null;
                if (labelData != null) {
                    label7 = labelData.getValue();
                }
                // Resources.getString formats the string resource with two arguments, the boxed
                // value and the '%' character, using the resources of the percent view's own
                // context.
                percent7 = percent7Text.getResources().getString(TextRes.badge_content_description, value, '%');
                // The content description joins the formatted percent and the label with no
                // separator, which is why this block depends on both slots and not on one.
                description7 = percent7 + label7;
            }
            if ((dirtyFlags & 0x300000082L) != 0) {
                LiveData<String> labelData = null;
                LiveData<Long> valueData = null;
                if (viewModel != null) {
                    // read viewModel.getLabel(3)
                    labelData = viewModel.getLabel(3);
                    // read viewModel.getValue(3)
                    valueData = viewModel.getValue(3);
                }
                updateLiveDataRegistration(1, labelData);
                updateLiveDataRegistration(7, valueData);

                if (labelData != null) {
                    label3 = labelData.getValue();
                }
                Long value = valueData != null ? valueData.getValue() : null;
                percent3 = percent3Text.getResources().getString(TextRes.badge_content_description, value, '%');
                description3 = percent3 + label3;
            }
            // Row 3 visibility reads only hasData(3) in slot 2 (bit 0x4), so it can change without
            // recomputing row 3's texts.
            if ((dirtyFlags & 0x300000004L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (viewModel != null) {
                    // read viewModel.hasData(3)
                    visibleData = viewModel.hasData(3);
                }
                updateLiveDataRegistration(2, visibleData);

                // safeUnbox turns a null Boolean into false, so a missing view model, a missing
                // LiveData or one without a value hides the row.
                boolean visible = safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((dirtyFlags & 0x300000004L) != 0) {
                    dirtyFlags |= visible ? 2199023255552L : 1099511627776L;
                }
                // GONE, not INVISIBLE, so a hidden row also gives up its space in the layout.
                item3Visibility = visible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x300000008L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (viewModel != null) {
                    // read viewModel.hasData(1)
                    visibleData = viewModel.hasData(1);
                }
                updateLiveDataRegistration(3, visibleData);

                boolean visible = safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((dirtyFlags & 0x300000008L) != 0) {
                    dirtyFlags |= visible ? 9007199254740992L : 4503599627370496L;
                }
                item1Visibility = visible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x300000030L) != 0) {
                LiveData<Long> valueData = null;
                LiveData<String> labelData = null;
                if (viewModel != null) {
                    // read viewModel.getValue(5)
                    valueData = viewModel.getValue(5);
                    // read viewModel.getLabel(5)
                    labelData = viewModel.getLabel(5);
                }
                updateLiveDataRegistration(4, valueData);
                updateLiveDataRegistration(5, labelData);

                Long value = valueData != null ? valueData.getValue() : null;
                if (labelData != null) {
                    label5 = labelData.getValue();
                }
                percent5 = percent5Text.getResources().getString(TextRes.badge_content_description, value, '%');
                description5 = percent5 + label5;
            }
            if ((dirtyFlags & 0x300000040L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (viewModel != null) {
                    // read viewModel.hasData(8)
                    visibleData = viewModel.hasData(8);
                }
                updateLiveDataRegistration(6, visibleData);

                boolean visible = safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((dirtyFlags & 0x300000040L) != 0) {
                    dirtyFlags |= visible ? 562949953421312L : 281474976710656L;
                }
                item8Visibility = visible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x300008100L) != 0) {
                LiveData<Long> valueData = null;
                LiveData<String> labelData = null;
                if (viewModel != null) {
                    // read viewModel.getValue(2)
                    valueData = viewModel.getValue(2);
                    // read viewModel.getLabel(2)
                    labelData = viewModel.getLabel(2);
                }
                updateLiveDataRegistration(8, valueData);
                updateLiveDataRegistration(15, labelData);

                Long value = valueData != null ? valueData.getValue() : null;
                if (labelData != null) {
                    label2 = labelData.getValue();
                }
                percent2 = percent2Text.getResources().getString(TextRes.badge_content_description, value, '%');
                description2 = percent2 + label2;
            }
            if ((dirtyFlags & 0x300001200L) != 0) {
                LiveData<String> labelData = null;
                LiveData<Long> valueData = null;
                if (viewModel != null) {
                    // read viewModel.getLabel(9)
                    labelData = viewModel.getLabel(9);
                    // read viewModel.getValue(9)
                    valueData = viewModel.getValue(9);
                }
                updateLiveDataRegistration(9, labelData);
                updateLiveDataRegistration(12, valueData);

                if (labelData != null) {
                    label9 = labelData.getValue();
                }
                Long value = valueData != null ? valueData.getValue() : null;
                percent9 = percent9Text.getResources().getString(TextRes.badge_content_description, value, '%');
                description9 = percent9 + label9;
            }
            if ((dirtyFlags & 0x300000800L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (viewModel != null) {
                    // read viewModel.hasData(6)
                    visibleData = viewModel.hasData(6);
                }
                updateLiveDataRegistration(11, visibleData);

                boolean visible = safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((dirtyFlags & 0x300000800L) != 0) {
                    dirtyFlags |= visible ? 137438953472L : 68719476736L;
                }
                item6Visibility = visible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x300002000L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (viewModel != null) {
                    // read viewModel.hasData(10)
                    visibleData = viewModel.hasData(10);
                }
                updateLiveDataRegistration(13, visibleData);

                boolean visible = safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((dirtyFlags & 0x300002000L) != 0) {
                    dirtyFlags |= visible ? 549755813888L : 274877906944L;
                }
                item10Visibility = visible ? View.VISIBLE : View.GONE;
            }
            // Slot 14 (bit 0x4000) drives only the empty-state text: true from getEmptyState()
            // shows it, false or no value hides it.
            if ((dirtyFlags & 0x300004000L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (viewModel != null) {
                    // read viewModel.getEmptyState()
                    visibleData = viewModel.getEmptyState();
                }
                updateLiveDataRegistration(14, visibleData);

                boolean visible = safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((dirtyFlags & 0x300004000L) != 0) {
                    dirtyFlags |= visible ? 144115188075855872L : 72057594037927936L;
                }
                emptyVisibility = visible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x300010000L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (viewModel != null) {
                    // read viewModel.hasData(4)
                    visibleData = viewModel.hasData(4);
                }
                updateLiveDataRegistration(16, visibleData);

                boolean visible = safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((dirtyFlags & 0x300010000L) != 0) {
                    dirtyFlags |= visible ? 36028797018963968L : 18014398509481984L;
                }
                item4Visibility = visible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x300020000L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (viewModel != null) {
                    // read viewModel.hasData(2)
                    visibleData = viewModel.hasData(2);
                }
                updateLiveDataRegistration(17, visibleData);

                boolean visible = safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((dirtyFlags & 0x300020000L) != 0) {
                    dirtyFlags |= visible ? 140737488355328L : 70368744177664L;
                }
                item2Visibility = visible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x300140000L) != 0) {
                LiveData<Long> valueData = null;
                LiveData<String> labelData = null;
                if (viewModel != null) {
                    // read viewModel.getValue(6)
                    valueData = viewModel.getValue(6);
                    // read viewModel.getLabel(6)
                    labelData = viewModel.getLabel(6);
                }
                updateLiveDataRegistration(18, valueData);
                updateLiveDataRegistration(20, labelData);

                Long value = valueData != null ? valueData.getValue() : null;
                if (labelData != null) {
                    label6 = labelData.getValue();
                }
                percent6 = percent6Text.getResources().getString(TextRes.badge_content_description, value, '%');
                description6 = percent6 + label6;
            }
            if ((dirtyFlags & 0x300480000L) != 0) {
                LiveData<String> labelData = null;
                LiveData<Long> valueData = null;
                if (viewModel != null) {
                    // read viewModel.getLabel(4)
                    labelData = viewModel.getLabel(4);
                    // read viewModel.getValue(4)
                    valueData = viewModel.getValue(4);
                }
                updateLiveDataRegistration(19, labelData);
                updateLiveDataRegistration(22, valueData);

                if (labelData != null) {
                    label4 = labelData.getValue();
                }
                Long value = valueData != null ? valueData.getValue() : null;
                percent4 = percent4Text.getResources().getString(TextRes.badge_content_description, value, '%');
                description4 = percent4 + label4;
            }
            if ((dirtyFlags & 0x300200000L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (viewModel != null) {
                    // read viewModel.hasData(9)
                    visibleData = viewModel.hasData(9);
                }
                updateLiveDataRegistration(21, visibleData);

                boolean visible = safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((dirtyFlags & 0x300200000L) != 0) {
                    dirtyFlags |= visible ? 8796093022208L : 4398046511104L;
                }
                item9Visibility = visible ? View.VISIBLE : View.GONE;
            }
            // Slot 23 (bit 0x800000) decides the progress bar alone; no other view reads
            // getProgress().
            if ((dirtyFlags & 0x300800000L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (viewModel != null) {
                    // read viewModel.getProgress()
                    visibleData = viewModel.getProgress();
                }
                updateLiveDataRegistration(23, visibleData);

                boolean visible = safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((dirtyFlags & 0x300800000L) != 0) {
                    dirtyFlags |= visible ? 2251799813685248L : 1125899906842624L;
                }
                progressVisibility = visible ? View.VISIBLE : View.GONE;
            }
            // 0x321000000 is bit 24 (getLabel(8)) and bit 29 (getValue(8)) on top of bits 32 and
            // 33.
            if ((dirtyFlags & 0x321000000L) != 0) {
                LiveData<String> labelData = null;
                LiveData<Long> valueData = null;
                if (viewModel != null) {
                    // read viewModel.getLabel(8)
                    labelData = viewModel.getLabel(8);
                    // read viewModel.getValue(8)
                    valueData = viewModel.getValue(8);
                }
                updateLiveDataRegistration(24, labelData);
                updateLiveDataRegistration(29, valueData);

                if (labelData != null) {
                    label8 = labelData.getValue();
                }
                Long value = valueData != null ? valueData.getValue() : null;
                percent8 = percent8Text.getResources().getString(TextRes.badge_content_description, value, '%');
                description8 = percent8 + label8;
            }
            if ((dirtyFlags & 0x302000000L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (viewModel != null) {
                    // read viewModel.hasData(7)
                    visibleData = viewModel.hasData(7);
                }
                updateLiveDataRegistration(25, visibleData);

                boolean visible = safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((dirtyFlags & 0x302000000L) != 0) {
                    dirtyFlags |= visible ? 34359738368L : 17179869184L;
                }
                item7Visibility = visible ? View.VISIBLE : View.GONE;
            }
            // Row 1 reads slot 26 (getValue(1)) and slot 27 (getLabel(1)), which adds 0x0c000000
            // to the base mask 0x300000000.
            if ((dirtyFlags & 0x30c000000L) != 0) {
                LiveData<Long> valueData = null;
                LiveData<String> labelData = null;
                if (viewModel != null) {
                    // read viewModel.getValue(1)
                    valueData = viewModel.getValue(1);
                    // read viewModel.getLabel(1)
                    labelData = viewModel.getLabel(1);
                }
                updateLiveDataRegistration(26, valueData);
                updateLiveDataRegistration(27, labelData);

                Long value = valueData != null ? valueData.getValue() : null;
                if (labelData != null) {
                    label1 = labelData.getValue();
                }
                percent1 = percent1Text.getResources().getString(TextRes.badge_content_description, value, '%');
                description1 = percent1 + label1;
            }
            if ((dirtyFlags & 0x310000000L) != 0) {
                LiveData<Boolean> visibleData = null;
                if (viewModel != null) {
                    // read viewModel.hasData(5)
                    visibleData = viewModel.hasData(5);
                }
                updateLiveDataRegistration(28, visibleData);

                boolean visible = safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((dirtyFlags & 0x310000000L) != 0) {
                    dirtyFlags |= visible ? 35184372088832L : 17592186044416L;
                }
                item5Visibility = visible ? View.VISIBLE : View.GONE;
            }
            // Row 10 uses the two highest slot bits, so 0x3c0000000 is 0x300000000 plus 0x40000000
            // (slot 30) and 0x80000000 (slot 31).
            if ((dirtyFlags & 0x3c0000000L) != 0) {
                LiveData<String> labelData = null;
                LiveData<Long> valueData = null;
                if (viewModel != null) {
                    // read viewModel.getLabel(10)
                    labelData = viewModel.getLabel(10);
                    // read viewModel.getValue(10)
                    valueData = viewModel.getValue(10);
                }
                updateLiveDataRegistration(30, labelData);
                updateLiveDataRegistration(31, valueData);

                if (labelData != null) {
                    label10 = labelData.getValue();
                }
                Long value = valueData != null ? valueData.getValue() : null;
                percent10 = percent10Text.getResources().getString(TextRes.badge_content_description, value, '%');
                description10 = percent10 + label10;
            }
        }

        // apply the computed values to the views
        if ((dirtyFlags & 0x308000000L) != 0) {
            // label1Text follows slot 27 alone, a subset of the row-1 text block's mask, so a
            // value change in slot 26 leaves the label as it is.
            TextViewBindingAdapter.setText(this.label1Text, label1);
        }
        if ((dirtyFlags & 0x300000008L) != 0) {
            // Label and percent of a row share one visibility, so a row is shown or hidden as a
            // unit.
            this.label1Text.setVisibility(item1Visibility);
            this.percent1Text.setVisibility(item1Visibility);
        }
        if ((dirtyFlags & 0x300800000L) != 0) {
            // Written only when slot 23, bit 32 or bit 33 is set, matching the block that computed
            // progressVisibility.
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x300000020L) != 0) {
            TextViewBindingAdapter.setText(this.label5Text, label5);
        }
        if ((dirtyFlags & 0x310000000L) != 0) {
            this.label5Text.setVisibility(item5Visibility);
            this.percent5Text.setVisibility(item5Visibility);
        }
        if ((dirtyFlags & 0x300100000L) != 0) {
            TextViewBindingAdapter.setText(this.label6Text, label6);
        }
        if ((dirtyFlags & 0x300000800L) != 0) {
            this.label6Text.setVisibility(item6Visibility);
            this.percent6Text.setVisibility(item6Visibility);
        }
        if ((dirtyFlags & 0x300000400L) != 0) {
            TextViewBindingAdapter.setText(this.label7Text, label7);
        }
        if ((dirtyFlags & 0x302000000L) != 0) {
            this.label7Text.setVisibility(item7Visibility);
            this.percent7Text.setVisibility(item7Visibility);
        }
        if ((dirtyFlags & 0x301000000L) != 0) {
            TextViewBindingAdapter.setText(this.label8Text, label8);
        }
        if ((dirtyFlags & 0x300000040L) != 0) {
            this.label8Text.setVisibility(item8Visibility);
            this.percent8Text.setVisibility(item8Visibility);
        }
        if ((dirtyFlags & 0x300000200L) != 0) {
            TextViewBindingAdapter.setText(this.label9Text, label9);
        }
        if ((dirtyFlags & 0x300200000L) != 0) {
            this.label9Text.setVisibility(item9Visibility);
            this.percent9Text.setVisibility(item9Visibility);
        }
        if ((dirtyFlags & 0x340000000L) != 0) {
            TextViewBindingAdapter.setText(this.label10Text, label10);
        }
        if ((dirtyFlags & 0x300002000L) != 0) {
            this.label10Text.setVisibility(item10Visibility);
            this.percent10Text.setVisibility(item10Visibility);
        }
        if ((dirtyFlags & 0x300004000L) != 0) {
            // This is the bindings[21] view; the base's own emptyText is written as percent10Text
            // further down.
            this.emptyText.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 0x300008000L) != 0) {
            TextViewBindingAdapter.setText(this.label2Text, label2);
        }
        if ((dirtyFlags & 0x300020000L) != 0) {
            this.label2Text.setVisibility(item2Visibility);
            this.percent2Text.setVisibility(item2Visibility);
        }
        if ((dirtyFlags & 0x300000002L) != 0) {
            TextViewBindingAdapter.setText(this.label3Text, label3);
        }
        if ((dirtyFlags & 0x300000004L) != 0) {
            this.label3Text.setVisibility(item3Visibility);
            this.percent3Text.setVisibility(item3Visibility);
        }
        if ((dirtyFlags & 0x300080000L) != 0) {
            TextViewBindingAdapter.setText(this.label4Text, label4);
        }
        if ((dirtyFlags & 0x300010000L) != 0) {
            this.label4Text.setVisibility(item4Visibility);
            this.percent4Text.setVisibility(item4Visibility);
        }
        // Content descriptions are set only when getBuildSdkInt() returns 4 or more. Each uses the
        // union of its row's label and value bits, while the percent text below follows the value
        // bit alone.
        if ((dirtyFlags & 0x321000000L) != 0 && getBuildSdkInt() >= 4) {
            this.percent8Text.setContentDescription(description8);
        }
        if ((dirtyFlags & 0x320000000L) != 0) {
            // percent8Text depends only on slot 29, getValue(8), so a label-8 change rewrites its
            // content description but not its text.
            TextViewBindingAdapter.setText(this.percent8Text, percent8);
        }
        if ((dirtyFlags & 0x300000030L) != 0 && getBuildSdkInt() >= 4) {
            this.percent5Text.setContentDescription(description5);
        }
        if ((dirtyFlags & 0x300000010L) != 0) {
            TextViewBindingAdapter.setText(this.percent5Text, percent5);
        }
        // Row 1's description needs both slot 26 and slot 27, hence 0x0c000000 in the mask, the
        // same as its read block.
        if ((dirtyFlags & 0x30c000000L) != 0 && getBuildSdkInt() >= 4) {
            this.percent1Text.setContentDescription(description1);
        }
        if ((dirtyFlags & 0x304000000L) != 0) {
            TextViewBindingAdapter.setText(this.percent1Text, percent1);
        }
        if ((dirtyFlags & 0x300480000L) != 0 && getBuildSdkInt() >= 4) {
            this.percent4Text.setContentDescription(description4);
        }
        if ((dirtyFlags & 0x300400000L) != 0) {
            TextViewBindingAdapter.setText(this.percent4Text, percent4);
        }
        if ((dirtyFlags & 0x300001200L) != 0 && getBuildSdkInt() >= 4) {
            this.percent9Text.setContentDescription(description9);
        }
        if ((dirtyFlags & 0x300001000L) != 0) {
            TextViewBindingAdapter.setText(this.percent9Text, percent9);
        }
        if ((dirtyFlags & 0x300008100L) != 0 && getBuildSdkInt() >= 4) {
            this.percent2Text.setContentDescription(description2);
        }
        if ((dirtyFlags & 0x300000100L) != 0) {
            TextViewBindingAdapter.setText(this.percent2Text, percent2);
        }
        if ((dirtyFlags & 0x300000401L) != 0 && getBuildSdkInt() >= 4) {
            this.percent7Text.setContentDescription(description7);
        }
        if ((dirtyFlags & 0x300000001L) != 0) {
            TextViewBindingAdapter.setText(this.percent7Text, percent7);
        }
        if ((dirtyFlags & 0x300140000L) != 0 && getBuildSdkInt() >= 4) {
            this.percent6Text.setContentDescription(description6);
        }
        if ((dirtyFlags & 0x300040000L) != 0) {
            TextViewBindingAdapter.setText(this.percent6Text, percent6);
        }
        // Either slot 30 or 31 changes description10, so the mask is the full row-10 read mask
        // 0x3c0000000.
        if ((dirtyFlags & 0x3c0000000L) != 0 && getBuildSdkInt() >= 4) {
            this.percent10Text.setContentDescription(description10);
        }
        if ((dirtyFlags & 0x380000000L) != 0) {
            TextViewBindingAdapter.setText(this.percent10Text, percent10);
        }
        if ((dirtyFlags & 0x300000082L) != 0 && getBuildSdkInt() >= 4) {
            this.percent3Text.setContentDescription(description3);
        }
        // Row 3's percent text follows slot 7, getValue(3), alone; each write here uses only its
        // own row's locals, so no write depends on another.
        if ((dirtyFlags & 0x300000080L) != 0) {
            TextViewBindingAdapter.setText(this.percent3Text, percent3);
        }
    }

    /**
     * Reports true while any bit of mDirtyFlags is set, including bits 32 and 33, and false only
     * after executeBindings has taken and cleared them. The lock is the one every flag writer
     * uses.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces the flags with bit 33 alone instead of adding to them. Every read and write mask
     * includes bit 33, so the next pass recomputes and writes every view, and no pending slot bit
     * dropped here goes unserved.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200000000L;
        }
        requestRebind();
    }

    /**
     * Hands the base 32 observable slots, one per localFieldId used in onFieldChange, together
     * with the views the base keeps, then picks out the row views for this class.
     */
    private ChartSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 32, (TextView) bindings[2], (ProgressBar) bindings[22], (TextView) bindings[15], (TextView) bindings[9],
                (TextView) bindings[1], (TextView) bindings[7], (TextView) bindings[17], (TextView) bindings[3], (TextView) bindings[13],
                (TextView) bindings[11], (TextView) bindings[19], (TextView) bindings[5], (PieChart) bindings[23], (ConstraintLayout) bindings[0]);
        // These reads use base fields that the super call has just filled, so they must come after
        // it; from here on the class writes to those views only through the row names.
        this.label1Text = titleText;
        this.percent1Text = labelText;
        this.percent2Text = updatedText;
        this.percent3Text = hintText;
        this.percent4Text = sumText;
        this.percent5Text = countText;
        this.percent6Text = footerText;
        this.percent7Text = detailText;
        this.percent8Text = valueText;
        this.percent9Text = statusText;
        this.percent10Text = super.emptyText;
        // Clears the tag each bound view carried for mapBindings, leaving it free for other use;
        // the pie chart, found by id, is left as it is.
        this.label1Text.setTag(null);
        this.progressBar.setTag(null);
        this.label5Text = (TextView) bindings[10];
        this.label5Text.setTag(null);
        this.label6Text = (TextView) bindings[12];
        this.label6Text.setTag(null);
        this.label7Text = (TextView) bindings[14];
        this.label7Text.setTag(null);
        this.label8Text = (TextView) bindings[16];
        this.label8Text.setTag(null);
        this.label9Text = (TextView) bindings[18];
        this.label9Text.setTag(null);
        this.label10Text = (TextView) bindings[20];
        this.label10Text.setTag(null);
        // Read from bindings[21] and stored in this class's own emptyText field, which shadows the
        // base's field of the same name.
        this.emptyText = (TextView) bindings[21];
        this.emptyText.setTag(null);
        this.label2Text = (TextView) bindings[4];
        this.label2Text.setTag(null);
        this.label3Text = (TextView) bindings[6];
        this.label3Text.setTag(null);
        this.label4Text = (TextView) bindings[8];
        this.label4Text.setTag(null);
        this.percent8Text.setTag(null);
        this.percent5Text.setTag(null);
        this.percent1Text.setTag(null);
        this.percent4Text.setTag(null);
        this.percent9Text.setTag(null);
        this.percent2Text.setTag(null);
        this.percent7Text.setTag(null);
        this.percent6Text.setTag(null);
        this.percent10Text.setTag(null);
        this.percent3Text.setTag(null);
        // The root layout's tag is cleared too, before setRootTag puts its own entry on the root.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // Sets bit 33 and requests the first rebind, so every view is filled on the first pass;
        // until that pass runs, hasPendingBindings returns true.
        invalidateAll();
    }
}
