/*
 * Holds the views of the li_alert item layout as public final fields, plus an optional alert model
 * that concrete subclasses bind through setAlert. The static inflate methods inflate that layout
 * through ViewDataBinding.inflateInternal and return it as this type, so a caller gets the views
 * and the model setter in one step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AlertItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView mTitleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mIconView;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline mGuidelineStart;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline mGuidelineMiddle;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline mGuidelineEnd;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline mGuidelineFourth;
    @NonNull
    public final android.widget.TextView mSubtitleText;
    // variables
    @Nullable
    protected com.telrarel.downdetector.api.models.Alert mAlert;

    /**
     * Stores each view handed in by a subclass. The component, root and local field count go to
     * ViewDataBinding unchanged; the count says how many observed slots the subclass tracks.
     */
    protected AlertItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView TitleText
        , androidx.appcompat.widget.AppCompatImageView IconView
        , androidx.constraintlayout.widget.Guideline GuidelineStart
        , androidx.constraintlayout.widget.Guideline GuidelineMiddle
        , androidx.constraintlayout.widget.Guideline GuidelineEnd
        , androidx.constraintlayout.widget.Guideline GuidelineFourth
        , android.widget.TextView SubtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTitleText = TitleText;
        this.mIconView = IconView;
        this.mGuidelineStart = GuidelineStart;
        this.mGuidelineMiddle = GuidelineMiddle;
        this.mGuidelineEnd = GuidelineEnd;
        this.mGuidelineFourth = GuidelineFourth;
        this.mSubtitleText = SubtitleText;
    }

    /**
     * Uses the default binding component from DataBindingUtil, which is null until one is set. As
     * with LayoutInflater, passing false for attachToRoot uses root only for layout parameters.
     */
    @NonNull
    public static AlertItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast to this type done by inflateInternal holds only when li_alert is registered with a
     * binding of this type.
     */
    @NonNull
    public static AlertItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.telrarel.downdetector.R.layout.li_alert, root, attachToRoot, bindingComponent);
    }
    public abstract void setAlert(@Nullable com.telrarel.downdetector.api.models.Alert Alert);

}
