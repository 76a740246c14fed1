/*
 * Stamps every outgoing OkHttp request with a fixed User-Agent string, replacing any value the
 * request already had; no state is kept between calls.
 */
package app.net;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    public static final Companion defaultInstance = new Companion(null);

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        return chain.proceed(
                chain.request()
                        .newBuilder()
                        .header("User-Agent", "ExampleMobileApp/2.2.7")
                        .build());
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
