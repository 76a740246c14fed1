/*
 * Inflates every layout in the data-binding mapper's internal layout lookup inside a running
 * activity, sets each of the binding's variables by reflection, then attaches the lifecycle owner
 * and runs the pending bindings. View-model variables come from a ViewModelProvider built on the
 * activity's own factory. Every other variable is looked up by its exact parameter type in a map
 * filled once before the loop. A backend server shared by the class is started before the test and
 * stopped after it. The final count assertion ties the test to the number of entries in the
 * lookup.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.CompanySelectionItem;
import com.telrarel.downdetector.DataBinderMapperImpl;
import com.telrarel.downdetector.R;
import com.telrarel.downdetector.api.models.Alert;
import com.telrarel.downdetector.api.models.CompanyOverview;
import com.telrarel.downdetector.settings.FaqActivity;
import kotlin.Unit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.ZonedDateTime;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.BackendEnvironment;
import server.BackendServer;

/**
 * Every layout of the app's data-binding mapper inflates through its binding inside an app screen,
 * with each of its variables set as the app sets it (view models from the app's factory), and binds.
 */
@RunWith(RobolectricTestRunner.class)
public class MapperLayoutsTest {
    /**
     * Shared by the whole class: set in startBackend and stopped in stopBackend.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendEnvironment.start("127.0.0.1:8443");
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyMappedLayoutBindsWithItsVariablesSet() throws Exception {
        // setup() drives the activity through create, start and resume, so it has resources, an
        // inflater and a view-model store for the provider below.
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        // The provider keeps one instance per view-model class in the activity's store, so two
        // layouts that take the same view model get the same object.
        ViewModelProvider viewModels = new ViewModelProvider(activity, activity.getViewModelFactory());
        // One company object is shared by the Alert and CompanySelectionItem values, so both refer
        // to id 7.
        CompanyOverview company = new CompanyOverview(7, "Acme", Collections.emptyList(), "success", null, false, 0, 0);
        // The values of the variables that are no view model, by type, as the adapters and rows hand them on.
        Map<Class<?>, Object> values = new HashMap<>();
        values.put(String.class, "Settings");
        values.put(Boolean.class, true);
        values.put(View.OnClickListener.class, (View.OnClickListener) v -> { });
        values.put(Drawable.class, AppCompatResources.getDrawable(activity, R.drawable.ic_contact_website));
        values.put(Alert.class, new Alert(ZonedDateTime.now(), 7, company));
        // The selection callback returns Unit.INSTANCE because it implements a Kotlin function
        // type that returns Unit.
        values.put(CompanySelectionItem.class, new CompanySelectionItem(company, (id, selected) -> Unit.INSTANCE, true));

        // The mapper's private static array is keyed by layout resource id, so reading it lists
        // every layout the mapper can bind without naming any of them here.
        Field field = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        field.setAccessible(true);
        // get(null) works because the field is static.
        SparseIntArray layouts = (SparseIntArray) field.get(null);
        for (int i = 0; i < layouts.size(); i++) {
            // The resource entry name only labels assertion failures, so a failing layout can be
            // identified.
            String name = activity.getResources().getResourceEntryName(layouts.keyAt(i));
            // Inflated with no parent and not attached; a null binding means the mapper could not
            // produce a binding for this layout id.
            ViewDataBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), layouts.keyAt(i), null, false);
            assertNotNull(name, binding);
            // Each variable's setter: the binding's own one-argument setters (not ViewDataBinding's).
            for (Method setter : binding.getClass().getMethods()) {
                // Keeps only one-argument setters declared by the generated binding class:
                // setLifecycleOwner is left for the end, and androidx-declared setters are not
                // variables.
                if (!setter.getName().startsWith("set") || setter.getParameterCount() != 1
                        || setter.getName().equals("setLifecycleOwner") || setter.getDeclaringClass().getName().startsWith("androidx.")) {
                    continue;
                }
                Class<?> type = setter.getParameterTypes()[0];
                // Non-view-model values are found by exact class key, so a setter whose parameter
                // type is not a key gets null and fails the next assertion, which names the layout
                // and the setter.
                Object value = ViewModel.class.isAssignableFrom(type)
                        ? viewModels.get((Class<ViewModel>) type) : values.get(type);
                assertNotNull(name + " " + setter, value);
                setter.invoke(binding, value);
            }
            // Last: a screen sets its owner while it is only created, so nothing binds before its view model is set.
            binding.setLifecycleOwner(activity);
            // Evaluates every binding expression now and on this thread, so an exception from an
            // expression fails the test while the current layout is known.
            binding.executePendingBindings();
            assertNotNull(name, binding.getRoot());
        }
        // Checked after the loop; adding or removing a data-bound layout changes the expected
        // count of 40.
        assertEquals(40, layouts.size());
    }
}
