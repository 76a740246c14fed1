/*
 * Declares the views shared by the onboarding screen's binding: a page indicator and a pager that
 * does not respond to swipes. A subclass finds both views and passes them up through the
 * constructor, which stores each of them once.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.telrarel.downdetector.onboarding.NonSwipeableViewPager;
import com.telrarel.downdetector.utils.view.InkPageIndicator;

/**
 * Base for the onboarding screen. The page indicator and pager are final, non-null and assigned
 * once.
 */
public abstract class ActivityOnboardingBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final InkPageIndicator pageIndicator;

    @NonNull
    public final NonSwipeableViewPager viewPager;

    // Constructor
    protected ActivityOnboardingBinding(
        Object obj
        , View root
        , int localFieldCount
        , InkPageIndicator pageIndicator
        , NonSwipeableViewPager viewPager
        ) {
        // localFieldCount sets how many observed objects the base tracks; the shown subclass
        // passes 0.
        super(obj, root, localFieldCount);
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
    }

}
