/*
 * Declares the views and the view model variable that a binding of the company details layout
 * works with. A subclass finds every view first and passes them all to the constructor, which
 * stores each one in a public final field. Callers read views through these fields and supply data
 * only through setViewModel, which the subclass implements to push model values into the views. No
 * field is reassigned after the constructor, so the view references stay fixed for the life of the
 * binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the details screen's views and its CompanyViewModel variable. Every view is non-null
 * except mBanner.
 */
public abstract class ActivityCompanyDetailsBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The three guidelines are layout anchors only; the implementation's executeBindings never
     * writes to them.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline mGuidelineStart;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline mGuidelineMiddle;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline mGuidelineEnd;
    /**
     * Field numbers do not follow the row ids the implementation fills them from. mFrameOne and
     * mTextOne come from the row seven ids, mFrameTwo and mTextTwo from row eight, mFrameNine and
     * mTextEight from row one, and mFrameTen and mTextNine from row six. Check the cast list in
     * the implementation before assuming which row a field holds.
     */
    @NonNull
    public final android.widget.FrameLayout mFrameOne;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mTextOne;
    @NonNull
    public final android.widget.FrameLayout mFrameTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mTextTwo;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mContainer;
    /**
     * Its text and visibility follow the view model's indicatorTitle value, as do the visibilities
     * of mDividerOne and mIconImage; a null title hides all three.
     */
    @NonNull
    public final android.widget.TextView mTitleText;
    /**
     * mDividerOne and mDividerTen are the only dividers the implementation writes, and they always
     * get opposite visibilities: mDividerOne shows when there is a title and mDividerTen when
     * there is none.
     */
    @NonNull
    public final android.view.View mDividerOne;
    @NonNull
    public final android.widget.ImageView mIconImage;
    /**
     * mDividerTwo to mDividerNine take the row one to row eight divider ids in order and keep
     * whatever visibility the layout gives them.
     */
    @NonNull
    public final android.view.View mDividerTwo;
    @NonNull
    public final android.view.View mDividerThree;
    @NonNull
    public final android.view.View mDividerFour;
    @NonNull
    public final android.view.View mDividerFive;
    @NonNull
    public final android.view.View mDividerSix;
    @NonNull
    public final android.view.View mDividerSeven;
    @NonNull
    public final android.view.View mDividerEight;
    @NonNull
    public final android.view.View mDividerNine;
    @NonNull
    public final android.view.View mDividerTen;
    /**
     * Setting visibility on this Group applies it to every view the Group references in the
     * layout.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group mGroup;
    /**
     * Visible only while the isLoggedIn value is true; mTextFour always gets the opposite
     * visibility.
     */
    @NonNull
    public final com.telrarel.downdetector.company.details.TimeSelectionButtons mTimeButtons;
    @NonNull
    public final android.widget.FrameLayout mFrameThree;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mTextThree;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mTextFour;
    @NonNull
    public final android.widget.FrameLayout mFrameFour;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mTextFive;
    @NonNull
    public final android.widget.FrameLayout mFrameSix;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mTextSix;
    @NonNull
    public final android.widget.FrameLayout mFrameSeven;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mTextSeven;
    /**
     * Shown while hasIndicators is true, and GONE when it is false, when its value is null or when
     * there is no view model.
     */
    @NonNull
    public final android.widget.FrameLayout mFrameEight;
    /**
     * Its click listener calls onButtonClick on whatever view model is held at click time, and
     * does nothing when none is set.
     */
    @NonNull
    public final android.widget.Button mButton;
    @NonNull
    public final android.widget.FrameLayout mFrameNine;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mTextEight;
    @NonNull
    public final androidx.core.widget.NestedScrollView mScrollView;
    /**
     * This is the only nullable view; check it before use.
     */
    @Nullable
    public final CompanyBaseBinding mBanner;
    /**
     * The barrier's position follows the views it references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier mBarrier;
    @NonNull
    public final android.widget.FrameLayout mFrameTen;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mTextNine;

    // variables
    @Nullable
    protected app.companydetail.CompanyViewModel mViewModel;

    /**
     * Parameter order is the contract with subclasses. Many neighbouring parameters share a type,
     * such as the FrameLayouts, TextViews and divider Views. Swapping two of them still compiles
     * but binds the wrong view.
     */
    protected ActivityCompanyDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline GuidelineStart
        , androidx.constraintlayout.widget.Guideline GuidelineMiddle
        , androidx.constraintlayout.widget.Guideline GuidelineEnd
        , android.widget.FrameLayout FrameOne
        , androidx.appcompat.widget.AppCompatTextView TextOne
        , android.widget.FrameLayout FrameTwo
        , androidx.appcompat.widget.AppCompatTextView TextTwo
        , androidx.constraintlayout.widget.ConstraintLayout Container
        , android.widget.TextView TitleText
        , android.view.View DividerOne
        , android.widget.ImageView IconImage
        , android.view.View DividerTwo
        , android.view.View DividerThree
        , android.view.View DividerFour
        , android.view.View DividerFive
        , android.view.View DividerSix
        , android.view.View DividerSeven
        , android.view.View DividerEight
        , android.view.View DividerNine
        , android.view.View DividerTen
        , androidx.constraintlayout.widget.Group Group
        , com.telrarel.downdetector.company.details.TimeSelectionButtons TimeButtons
        , android.widget.FrameLayout FrameThree
        , androidx.appcompat.widget.AppCompatTextView TextThree
        , androidx.appcompat.widget.AppCompatTextView TextFour
        , android.widget.FrameLayout FrameFour
        , androidx.appcompat.widget.AppCompatTextView TextFive
        , android.widget.FrameLayout FrameSix
        , androidx.appcompat.widget.AppCompatTextView TextSix
        , android.widget.FrameLayout FrameSeven
        , androidx.appcompat.widget.AppCompatTextView TextSeven
        , android.widget.FrameLayout FrameEight
        , android.widget.Button Button
        , android.widget.FrameLayout FrameNine
        , androidx.appcompat.widget.AppCompatTextView TextEight
        , androidx.core.widget.NestedScrollView ScrollView
        , CompanyBaseBinding Banner
        , androidx.constraintlayout.widget.Barrier Barrier
        , android.widget.FrameLayout FrameTen
        , androidx.appcompat.widget.AppCompatTextView TextNine
        ) {
        // The superclass call has to come first. It keeps the root view and sets up
        // _localFieldCount observer slots, which the implementation sets to four.
        super(_bindingComponent, _root, _localFieldCount);
        // No argument is checked here. The @NonNull annotations hold only because the caller
        // passes views it has found, so a null would surface later, at the first use of that
        // field.
        this.mGuidelineStart = GuidelineStart;
        this.mGuidelineMiddle = GuidelineMiddle;
        this.mGuidelineEnd = GuidelineEnd;
        this.mFrameOne = FrameOne;
        this.mTextOne = TextOne;
        this.mFrameTwo = FrameTwo;
        this.mTextTwo = TextTwo;
        this.mContainer = Container;
        this.mTitleText = TitleText;
        this.mDividerOne = DividerOne;
        this.mIconImage = IconImage;
        this.mDividerTwo = DividerTwo;
        this.mDividerThree = DividerThree;
        this.mDividerFour = DividerFour;
        this.mDividerFive = DividerFive;
        this.mDividerSix = DividerSix;
        this.mDividerSeven = DividerSeven;
        this.mDividerEight = DividerEight;
        this.mDividerNine = DividerNine;
        this.mDividerTen = DividerTen;
        this.mGroup = Group;
        this.mTimeButtons = TimeButtons;
        this.mFrameThree = FrameThree;
        this.mTextThree = TextThree;
        this.mTextFour = TextFour;
        this.mFrameFour = FrameFour;
        this.mTextFive = TextFive;
        this.mFrameSix = FrameSix;
        this.mTextSix = TextSix;
        this.mFrameSeven = FrameSeven;
        this.mTextSeven = TextSeven;
        this.mFrameEight = FrameEight;
        this.mButton = Button;
        this.mFrameNine = FrameNine;
        this.mTextEight = TextEight;
        this.mScrollView = ScrollView;
        // The banner is the included toolbar layout's own binding, not a view. It keeps its own
        // dirty state, and the implementation forwards invalidation, lifecycle and pending checks
        // to it.
        this.mBanner = Banner;
        this.mBarrier = Barrier;
        this.mFrameTen = FrameTen;
        this.mTextNine = TextNine;
    }

    /**
     * The model may be null; the subclass decides what the views show then.
     */
    public abstract void setViewModel(@Nullable app.companydetail.CompanyViewModel ViewModel);

}
