/*
 * Keeps a process-wide list of FeatureProvider objects and answers whether a feature is on.
 * initialize adds one provider: RuntimeFlagProvider in debug mode, DefaultFeatureProvider
 * otherwise. isEnabled keeps the providers that support the feature, sorts them by priority and
 * asks the first one. Until a supporting provider is registered, isEnabled returns the feature's
 * own default.
 */
package app.featureflags;

import kotlin.collections.CollectionsKt;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeatureRegistry {
    public static final FeatureRegistry INSTANCE = new FeatureRegistry();
    /**
     * isEnabled iterates a copy-on-write snapshot, so a concurrent register cannot disturb it.
     * Duplicates are kept, so calling initialize twice adds two providers.
     */
    private static final CopyOnWriteArrayList providers = new CopyOnWriteArrayList();

    private FeatureRegistry() {
    }

    public static final void register(FeatureProvider provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        providers.add(provider);
    }

    public static final void initialize(Context context, RuntimeOptions runtimeOptions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(runtimeOptions, "runtimeOptions");
        if (runtimeOptions.isDebug()) {
            register(new RuntimeFlagProvider(context));
        } else {
            register(new DefaultFeatureProvider());
        }
    }

    public static final boolean isEnabled(Feature feature) {
        Intrinsics.checkNotNullParameter(feature, "feature");
        Collection supporting = new ArrayList<>();
        for (Object candidate : providers) {
            if (((FeatureProvider) candidate).supports(feature)) {
                supporting.add(candidate);
            }
        }
        // The supporting provider with the lowest priority value decides.
        FeatureProvider provider = (FeatureProvider) CollectionsKt.firstOrNull(CollectionsKt.sortedWith(supporting, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                return kotlin.comparisons.ComparisonsKt.compareValues(((FeatureProvider) a).getPriority(), ((FeatureProvider) b).getPriority());
            }
        }));
        return provider != null ? provider.getValue(feature) : feature.isEnabledByDefault();
    }
}
