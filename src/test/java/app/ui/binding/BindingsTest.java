/*
 * Inflates generated bindings under the app theme and checks their views after
 * executePendingBindings, which applies pending variable changes at once instead of on the next
 * frame. The cases are a row bound by plain variables, a binding created through its base class's
 * inflate, a layout whose included banner gets its own binding, and a row whose view model exposes
 * LiveData.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.dashboard.CompanySelectionItem;
import com.telrarel.downdetector.api.models.CompanyOverview;
import kotlin.Unit;

import com.telrarel.downdetector.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;


/**
 * Bindings inflated through DataBindingUtil: a plain one (variables only), one inflated through
 * its base, one with an included layout and one with a LiveData variable, through the app's mapper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsTest {

    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // Wrapping the application in the app theme lets the layouts' theme attributes resolve
        // during inflation.
        inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void drawerRowShowsItsTitleAndHidesAnEmptySubtitle() {
        ActionRowBinding row = DataBindingUtil.inflate(inflater, R.layout.side_nav_content_item, null, false);
        View.OnClickListener listener = v -> { };
        row.setTitle("Settings");
        row.setSubtitle(null);
        row.setClickListener(listener);
        row.executePendingBindings();

        // the first line of the row (the base names it subtitleView) shows the title
        assertEquals("Settings", row.subtitleView.getText().toString());
        // A null subtitle hides the second line, which is the view the base names titleView.
        assertEquals(View.GONE, row.titleView.getVisibility());
        // The listener sits on the root, so the whole row is clickable.
        assertTrue(row.getRoot().hasOnClickListeners());
    }

    @Test
    public void companyRowInflatesThroughItsBase() {
        LiCompanyBinding row = LiCompanyBinding.inflate(inflater, null, false);

        // The static inflate on the base returns the generated Impl, and its field label refers to
        // the view with id chartLabel.
        assertTrue(row instanceof LiCompanyBindingImpl);
        assertEquals(R.id.chart, row.chart.getId());
        assertEquals(R.id.chartLabel, row.label.getId());
    }

    @Test
    public void companyToolbarBindsItsIncludedBanner() {
        CompanyBaseBinding toolbar = DataBindingUtil.inflate(inflater, R.layout.include_company_details_toolbar, null, false);
        toolbar.executePendingBindings();

        // The included layout gets its own SpeedtestBannerBinding, whose root is placed inside
        // container.
        assertTrue(toolbar.mBanner instanceof SpeedtestBannerBinding);
        assertTrue(toolbar.mBanner.getRoot().getParent() == toolbar.container);
        // without a company: not a favourite, no share button
        assertTrue(toolbar.icon2.getDrawable() != null);
        assertEquals(View.GONE, toolbar.icon3.getVisibility());
    }

    @Test
    public void companyChoiceRowFollowsItsSelectedLiveData() {
        // createUnsafe skips LifecycleRegistry's main-thread checks, and RESUMED lets the LiveData
        // the binding observes deliver values.
        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(() -> null);
        LifecycleOwner owner = () -> lifecycle;
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        LiAlertFilterCompanyBinding row = LiAlertFilterCompanyBinding.inflate(inflater, null, false);
        // Without a lifecycle owner the binding would not observe the item's LiveData, and the
        // icon would not follow toggles.
        row.setLifecycleOwner(owner);
        CompanyOverview company = new CompanyOverview(7, "Acme", Collections.emptyList(), "success", null, false, 0, 0);
        // Built with true, the row starts with the icon shown; the callback returns Unit.INSTANCE
        // because Java is implementing a Kotlin function type.
        CompanySelectionItem item = new CompanySelectionItem(company, (id, selected) -> Unit.INSTANCE, true);
        ((LiAlertFilterCompanyBindingImpl) row).setViewModel(item);
        row.executePendingBindings();

        assertEquals("Acme", row.nameText.getText().toString());
        assertEquals(View.VISIBLE, row.selectIcon.getVisibility());
        // Toggling flips the selection, and the next executePendingBindings hides the icon.
        item.toggleSelected();
        row.executePendingBindings();
        assertEquals(View.GONE, row.selectIcon.getVisibility());
    }
}
