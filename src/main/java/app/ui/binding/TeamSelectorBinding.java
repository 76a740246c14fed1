/*
 * Binds a team-picker row to a home view model. The title LiveData goes into a text view, and the
 * teams and selected-team LiveData holders are handed to a spinner adapter. The three holders are
 * registered as observed fields in slots 0 to 2, and a change in one sets its own dirty bit, so
 * executeBindings refreshes only the sections that depend on it. Spinner selections come back
 * through an ItemSelectedCallback built with this binding as its listener, which forwards them to
 * the view model's onTeamSelected.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.data.crash.BindingAdapters;
import app.data.crash.Callback;
import androidx.databinding.adapters.TextViewBindingAdapter;
import home.HomeViewModel;
import app.callback.ItemSelectedCallback;
import app.callback.ItemSelectedCallback.CallbackListener;
import com.telrarel.downdetector.R;

public class TeamSelectorBinding extends TeamSpinnerBinding implements CallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot 3 is the only view found by id; slots 0 to 2 are the root, titleText and
        // teamSpinner.
        viewIdMap.put(R.id.logoImage, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private final Callback mCallback1;

    public TeamSelectorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    private TeamSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 reserves one observed-field slot per LiveData: 0 teams, 1 title, 2 team.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        this.teamSpinner.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemSelectedCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the only bit that attaches the selection listener, so that happens on
                // full invalidations only.
                mDirtyFlags = 0x10L;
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
        if (12 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        // The next pass reads all three holders from the new model and moves the observers from
        // the old holders to the new ones.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from observed slot n to its handler; an id outside 0 to 2 returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeTeams((androidx.lifecycle.LiveData) object, fieldId);
        case 1 :
            return onChangeTitle((androidx.lifecycle.LiveData) object, fieldId);
        case 2 :
            return onChangeTeam((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTeams(androidx.lifecycle.LiveData Teams, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the teams bit. Returning true makes
        // the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTeam(androidx.lifecycle.LiveData Team, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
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
        // viewModel.titleLiveData
        androidx.lifecycle.LiveData viewModelTitleLiveData = null;
        // viewModel.teamsLiveData
        androidx.lifecycle.LiveData viewModelTeamsLiveData = null;
        // viewModel.teamLiveData
        androidx.lifecycle.LiveData viewModelTeamLiveData = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        HomeViewModel viewModel = mViewModel;
        // viewModel.teams
        java.util.List<com.telrarel.downdetector.api.models.UserTeam> viewModelTeams = null;
        // viewModel.title.getValue()
        java.lang.String viewModelTitleValue = null;
        // viewModel.team.getValue()
        com.telrarel.downdetector.api.models.UserTeam viewModelTeamValue = null;

        // Mask 0x1f matches any bit. For example, a title emission sets only 0x2: 0x2 & 0x1a is
        // non-zero, so the title section runs again, while 0x2 & 0x1d is zero, so the spinner is
        // left alone.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Reached when the teams or team holder changed, the model was replaced or everything
            // was invalidated; a null model yields null holders.
            if ((dirtyFlags & 0x1dL) != 0) {
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);


                    // read viewModel != null ? viewModel.teamsLiveData : null
                    viewModelTeamsLiveData = ((viewModelJavaLangObjectNull) ? (viewModel.getTeamsLiveData()) : (null));
                    // read viewModel != null ? viewModel.teamLiveData : null
                    viewModelTeamLiveData = ((viewModelJavaLangObjectNull) ? (viewModel.getTeamLiveData()) : (null));

                // Registration must follow each read of the holders: it drops the observer on a
                // previous holder and observes the current one, or none when null.
                updateLiveDataRegistration(0, viewModelTeamsLiveData);
                updateLiveDataRegistration(2, viewModelTeamLiveData);


                if((dirtyFlags & 0x19L) != 0) {

                        if (viewModelTeamsLiveData != null) {
                            // read viewModel.teamsLiveData value
                            viewModelTeams = (java.util.List<com.telrarel.downdetector.api.models.UserTeam>) viewModelTeamsLiveData.getValue();
                        }
                }
                if((dirtyFlags & 0x1cL) != 0) {

                        if (viewModelTeamLiveData != null) {
                            // read viewModel.teamLiveData value
                            viewModelTeamValue = (com.telrarel.downdetector.api.models.UserTeam) viewModelTeamLiveData.getValue();
                        }
                }
            }
            // The title section reads its holder separately; with a null model both the holder and
            // the text stay null.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleLiveData
                        viewModelTitleLiveData = viewModel.getTitleLiveData();
                    }

                updateLiveDataRegistration(1, viewModelTitleLiveData);


                    if (viewModelTitleLiveData != null) {
                        // read viewModel.titleLiveData value
                        viewModelTitleValue = (java.lang.String) viewModelTitleLiveData.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The same callback object is kept across model changes, because
            // onCallbackItemSelected reads mViewModel at call time.
            BindingAdapters.setOnItemSelectedListener(this.teamSpinner, mCallback1);
        }
        // Both holders are passed even when only one changed, so the spinner is rebound in either
        // case.
        if ((dirtyFlags & 0x1dL) != 0) {
            // the adapter observes the live data holders themselves
            BindingAdapters.bindTeamSpinner(this.teamSpinner, viewModelTeamsLiveData, viewModelTeamLiveData);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null title, from a null model or a holder with no value, is passed on as null
            // text.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleValue);
        }
    }
    @Override
    public final void onCallbackItemSelected(int callbackId, int variant, Object e) {
        // localize variables for thread safety
        // viewModel
        HomeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read at event time, so a selection made while no model is set is dropped.
        // callbackId is not checked because only one callback is created.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onTeamSelected(variant, e);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.teams
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.team
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
