package app.featureflags;

import S3.o_2;

import android.content.Context;

import kotlinsupport.m_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeatureRegistry {
    public static final FeatureRegistry INSTANCE = new FeatureRegistry();
    /**
     * Copy-on-write lets isEnabled iterate while another thread registers, without a
     * ConcurrentModificationException.
     */
    private static final CopyOnWriteArrayList providers = new CopyOnWriteArrayList();

    private FeatureRegistry() {
    }

    public static final void register(FeatureProvider provider) {
        m_2.f(provider, "provider");
        providers.add(provider);
    }

    /**
     * Each call adds one more provider, so calling it twice registers duplicates. Debug uses
     * runtime overrides at priority 2, other builds use fixed values at priority 3.
     */
    public static final void initialize(Context context, RuntimeOptions runtimeOptions) {
        m_2.f(context, "context");
        m_2.f(runtimeOptions, "runtimeOptions");
        if (runtimeOptions.isDebug()) {
            register(new RuntimeFlagProvider(context));
        } else {
            register(new DefaultFeatureProvider());
        }
    }

    public static final boolean isEnabled(Feature feature) {
        m_2.f(feature, "feature");
        Collection supporting = new ArrayList<>();
        for (Object candidate : providers) {
            if (((FeatureProvider) candidate).supports(feature)) {
                supporting.add(candidate);
            }
        }
        // The supporting provider with the lowest priority value decides.
        FeatureProvider provider = (FeatureProvider) o_2.W(o_2.u0(supporting, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                return U3.a_2.a(((FeatureProvider) a).getPriority(), ((FeatureProvider) b).getPriority());
            }
        }));
        // With no supporting provider, for example before initialize, the feature's own default
        // applies.
        return provider != null ? provider.getValue(feature) : feature.isEnabledByDefault();
    }
}
